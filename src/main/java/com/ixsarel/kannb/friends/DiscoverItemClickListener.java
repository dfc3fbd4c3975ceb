/*
 * Opens DynamicOtherActivity for the entity behind a tapped avatar in the discover list, passing
 * its uid as "id" and its name as "name". It reaches the Context through the adapter's
 * discoverView field.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.DynamicOtherActivity;
import com.ixsarel.kannb.data.database.entity.DiscoverEntity;

class DiscoverItemClickListener
        implements View.OnClickListener
{
    final DiscoverView.DiscoverAdapter adapter;

    public DiscoverItemClickListener(DiscoverView.DiscoverAdapter adapter, DiscoverEntity entity)
    {
        this.adapter = adapter;
        this.entity = entity;
    }

    public void onClick(View v)
    {
        // A null entity makes the tap do nothing.
        if(entity != null)
        {
            Intent intent = new Intent(adapter.discoverView.context, DynamicOtherActivity.class);
            intent.putExtra("id", entity.getUid());
            intent.putExtra("name", entity.getName());
            adapter.discoverView.context.startActivity(intent);
        }
    }

    private final DiscoverEntity entity;
}
