/*
 * Handles the reply to a share-list request made by FetchDynamicsRunnable: parses the JSON,
 * decides whether to clear this session's cached shares, then passes each returned share to a
 * DynamicBuffer. Status 0 with items buffers them, and status 0 with an empty list reloads from
 * the cache and shows a no-more-data toast. Status 4 clears the cache and reloads only on the
 * first load, then shows the same toast, as any other status does. Whatever the reply, loading is
 * cleared at the end.
 */
package com.ixsarel.kannb.friends;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.DynamicBuffer;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchDynamicsCallback implements ApiCalls.ResponseCallback {
    /**
     * Taken from the request; only the value 1 lets a reply's size clear the cache.
     */
    private final int asc;
    final FetchDynamicsRunnable owner;
    FetchDynamicsCallback(FetchDynamicsRunnable owner, int asc)
    {
        this.owner=owner;
        this.asc=asc;
    }
    @Override
    public void onResponse(int statusCode, Object result, String tag) {
        // Non-200 replies skip all parsing but still reach the loading reset at the end.
        if (statusCode == 200) {
            String str = (String)result;
            try {
                JSONObject json = new JSONObject(str);
                int status = json.getInt("status");
                if (status == 0) {
                    JSONObject dataobj = json.getJSONObject("data");
                    JSONArray arr = dataobj.getJSONArray("list");
                    int len = arr.length();
                    GenericDao<DynamicEntity> dbDao = new DynamicDao (this.owner.owner.context);
                    // On the first load, this session's whole cache is dropped before the new page
                    // is buffered, so old rows don't mix with new ones. Clearing firstLoad limits
                    // this to once.
                    if (owner.owner.firstLoad) {
                        dbDao.deleteByOwner(AppConfig.sessionKey);
                        owner.owner.firstLoad = false;
                    } else {
                        // With asc equal to 1, a reply whose size is 10 also clears the cache
                        // first.
                        if(asc == 1 ) {
                            int sz = dataobj.getInt("size");
                            // For example, size 10 drops the cached rows before buffering, while
                            // size 7 keeps them.
                            if(sz==10) {
                                dbDao.deleteByOwner(AppConfig.sessionKey);
                            }
                        }
                    }

                    DynamicBuffer buf=new DynamicBuffer(owner.owner.context, ((MyApplication) owner.owner.context.getApplicationContext()).getHandler());
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            // true only for the final element, e.g. i = 4 when len is 5, and
                            // passed to buf.add with that entity.
                            boolean last=i == len -1;
                            JSONObject obj =arr.getJSONObject(i);
                            String cs = obj.toString();
                            Gson gson = new Gson();
                            DynamicEntity entity =  gson.fromJson(cs, DynamicEntity.class);
                            // imagesstr holds the images as a JSON string, re-serialised from the
                            // parsed images field.
                            entity.setImagesstr(new Gson().toJson(entity.getImages()));
                            // Tagging each row with sessionKey ties it to this session, which is
                            // the key deleteByOwner and the cache reads use.
                            entity.setOwner(AppConfig.sessionKey);

                             buf.add(entity, last);
                        }

                    } else {
                        // An empty list means there is no more data: the list is reloaded and a
                        // toast is shown.
                        owner.owner.reloadFromDatabase();
                        AppUtils.showToast(owner.owner.context, R.string.invalid_msg_no_more_data);
                    }
                } else if (status == 4) {
                    // On status 4 the cache is cleared and reloaded only during the first load;
                    // later pages keep their rows.
                    if (owner.owner.firstLoad) {
                        DynamicDao dbDao = new DynamicDao (owner.owner.context);
                        dbDao.deleteByOwner(AppConfig.sessionKey);
                        owner.owner.firstLoad = false;
                        owner.owner.reloadFromDatabase();
                    }
                    AppUtils.showToast(owner.owner.context, R.string.invalid_msg_no_more_data);
                } else {

                    AppUtils.showToast(owner.owner.context, R.string.invalid_msg_no_more_data);
                }
            } catch (JSONException e) {
                // A malformed body is only logged; loading is still cleared below.
                e.printStackTrace();
            }
        }

        // Runs on every path, including non-200 and malformed replies, so the tab does not stay
        // marked as loading after a reply.
        owner.owner.loading = false;
    }

}
