/*
 * Builds a screen for composing a post from text, up to nine photos with a caption each, an
 * optional restaurant and a privacy level, then sends it through ApiCalls.userShare. The photoList
 * field feeds PhotoAdapter and holds local image paths, plus a trailing "#add" placeholder row
 * while fewer than nine photos are present. photoDescriptionMap maps each path to its caption. A
 * saved draft for the current user is restored once at creation, and picker and restaurant results
 * arrive in onActivityResult, where most paths re-check whether publishing is allowed. Listener
 * classes bound in initViews and getView call back into publish, showPrivacyDialog,
 * showPhotoSourceDialog and showExitDialog.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.PublishCacheDao;
import com.ixsarel.kannb.data.database.entity.PublishCacheEntity;
import com.ixsarel.kannb.data.entity.Restaurant;
import com.ixsarel.kannb.data.params.RestaurantReviewParams;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;
import com.ixsarel.kannb.photo.picker.cache.ImageLoader;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PublishActivity extends Activity {

    ProgressDialog progressDialog;//打开对话框
    /**
     * Local photo paths in display order, normally ending with the literal "#add" while fewer than
     * nine photos are held, so size() > 1 is how the code tells that at least one real photo
     * exists.
     */
    ArrayList<String> photoList;
    /**
     * Caption per photo path; getView adds an empty entry for each path it shows, and loadDraft
     * rebuilds photoList from this map's keys.
     */
    Map<String, String> photoDescriptionMap;//图片描述
    private PhotoAdapter photoAdapter;//加载图片的适配器
    private LayoutInflater layoutInflater;
    private View photoSelectView;//选择图片的视图

    private View headerView;//头部视图
    private View footerView;//底部视图
    EditText contentEditText;
    private ListView photoListView;
    private View shopSelectView;
    private View privateSelectView;
    ImageView privateIcon;

    private Button cancelButton;
    Button publishButton;

    TextView shopText;
    TextView privateText;
    /**
     * 0, 1 or 2, matching the three public_private strings in that order and the checked item of
     * the privacy dialog; it is sent with the post.
     */
    int privacyLevel = 0;

    /**
     * Null until a restaurant is picked; publish then sends 0 for its id, score, price and people
     * count.
     */
    Restaurant restaurant;

    Handler handler = new Handler();

    Context context = this;

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_main);
        // Must be set before initViews, which uses it to inflate the header and footer.
        this.layoutInflater = LayoutInflater.from(this);
        initViews();
    }

    /**
     * 初始化界面的 三个layout的视图
     */
    private void initViews() {
        this.photoList = new ArrayList<String>();//图片的链接列表
        this.photoDescriptionMap = new HashMap<String, String>();//图片描述的MAP

        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(new PublishCancelClickListener(this));

        this.publishButton = (Button) findViewById(R.id.btn_publish);
        this.publishButton.setOnClickListener(new PublishHideKeyboardClickListener(this));

        // Header and footer become list header and footer views, so the text box and the shop and
        // privacy controls scroll together with the photo rows.
        this.headerView = this.layoutInflater.inflate(R.layout.publish_header, null);
        this.contentEditText = (EditText) this.headerView.findViewById(R.id.content);
        this.contentEditText.addTextChangedListener(new PublishTextWatcher(this));//界面有改变

        this.footerView = this.layoutInflater.inflate(R.layout.publish_footer, null);
        this.shopSelectView = this.footerView.findViewById(R.id.shop_select);
        this.privateSelectView = this.footerView.findViewById(R.id.private_select);
        this.privateIcon = (ImageView) this.footerView.findViewById(R.id.private_icon);

        this.footerView.findViewById(R.id.btn_select_private).setOnClickListener(new PrivacySelectClickListener(this));
        this.footerView.findViewById(R.id.btn_select_shop).setOnClickListener(new RestaurantSelectClickListener(this));
        this.shopText = (TextView) this.footerView.findViewById(R.id.shop);
        this.privateText = (TextView) this.footerView.findViewById(R.id.private1);
        this.privateText.setText(R.string.public_private1);
        //将底部包裹进去
        this.photoListView = (ListView) findViewById(R.id.photo_list);
        this.photoListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both are added before setAdapter below, which older platform versions require for header
        // and footer views.
        this.photoListView.addFooterView(this.footerView);
        this.photoListView.addHeaderView(this.headerView);
        // The list starts with only the placeholder, so one add row shows and the publish check
        // (size() > 1) fails until a photo is added.
        this.photoList.add("#add");//加号  增加图标


        this.photoAdapter = new PhotoAdapter(this.context);

        this.photoListView.setAdapter(this.photoAdapter);

        // Runs last because it fills the views created above and calls notifyDataSetChanged on the
        // adapter set just before.
        loadDraft();
    }

    /**
     * 从本地缓存中   加载草稿  （首次）
     */
    private void loadDraft() {
        GenericDao<PublishCacheEntity> cacheDao = new PublishCacheDao(this.context);
        // Drafts are looked up by the user id as a string; only the first one returned is
        // restored.
        List<PublishCacheEntity> drafts = cacheDao.findByOwner(AppConfig.userId + "");
        if (drafts != null && drafts.size() > 0) {
            cacheDao.deleteByOwnerAndId("", AppConfig.userId);//从缓存中删除该草稿
            PublishCacheEntity entity = drafts.get(0);
            //如果草稿中有文字内容
            if (entity.getContent() != null) {
                this.contentEditText.setText(entity.getContent());
            }
            //设置隐私级别   根据隐私设置界面
            this.privacyLevel = entity.getPrivates();
            // A value outside 0 to 2 keeps privacyLevel as stored but leaves the icon and label at
            // the public setting from initViews.
            switch (this.privacyLevel) {
                case 0:
                    this.privateIcon.setImageResource(R.drawable.everyone);
                    this.privateText.setText(R.string.public_private1);
                    break;

                case 1:
                    this.privateIcon.setImageResource(R.drawable.friends);
                    this.privateText.setText(R.string.public_private2);
                    break;

                case 2:
                    this.privateIcon.setImageResource(R.drawable.locked);
                    this.privateText.setText(R.string.public_private3);
                    break;
            }

            if (entity.getRestaurant() != null && entity.getRestaurant().length() > 0) {
                //取到草稿反序列化之后  用户的餐厅
                this.restaurant = new Gson().fromJson(entity.getRestaurant(), Restaurant.class);
                this.shopText.setText(this.restaurant.getName());
            }

            if (entity.getPhotos() != null && entity.getPhotos().length() > 0) {
                // Gson parses the stored JSON object into a Map; its keys become the photo paths,
                // in the order the map iterates them, and its values the captions.
                this.photoDescriptionMap = new Gson().fromJson(entity.getPhotos(), Map.class);
                if (this.photoDescriptionMap.size() > 0) {
                    //图片的先清空
                    this.photoList.clear();
                    this.photoList.addAll(this.photoDescriptionMap.keySet());
                    //然后在添加上其它的
                    if (this.photoList.size() < 9) {
                        this.photoList.add("#add");//在列表末尾加上加号
                    }
                }
            }
            //通知列表数据有改变
            this.photoAdapter.notifyDataSetChanged();
        }
        //判断内容中 是否有输入文字  并且图片数量大于一
        if (this.contentEditText.getText() != null && this.contentEditText.getText().length() > 0 && this.photoList.size() > 1) {
            //并且是可点击的
            this.publishButton.setEnabled(true);
        } else {
            //不可点击的
            this.publishButton.setEnabled(false);
        }
    }

    /**
     * 去除photoList中的加号占位项
     */
    static ArrayList<String> cleanNonePhotoData(ArrayList<String> photoArray) {
        // Returns a new list and leaves the argument untouched; every entry containing "#add" is
        // dropped, so ["a.jpg", "#add"] becomes ["a.jpg"].
        ArrayList<String> resultArray = new ArrayList<String>();
        Iterator<String> iterator = photoArray.iterator();
        while (iterator.hasNext()) {
            String obj = iterator.next();
            //判断是否是加号占位项
            if (!obj.contains("#add")) {
                resultArray.add(obj);
            }
        }
        return resultArray;
    }

    /**
     * 获取已描述的图片资源
     * @param photoData
     * @return
     */
    ArrayList<String> getDescriptionData(ArrayList<String> photoData) {
        // Produces captions aligned index by index with cleanNonePhotoData(photoData), using ""
        // for a path with no map entry; e.g. [a, b, "#add"] with the map {a: "x"} gives ["x", ""].
        ArrayList<String> resultArray = new ArrayList<String>();
        Iterator<String> iterator = photoData.iterator();
        while (iterator.hasNext()) {
            String obj = iterator.next();
            //判断是否是加号占位项
            if (!obj.contains("#add")) {
                if (!this.photoDescriptionMap.containsKey(obj)) {
                    resultArray.add("");//没有描述
                } else {
                    //添加该图片的描述
                    resultArray.add(this.photoDescriptionMap.get(obj));
                }
            }
        }
        return resultArray;
    }

    /**
     * 这个方法是在图片选择界面返回的时候被调用
     * 两个过程：
     *  1. 图片选择完毕数据的获取
     *  2. 界面内个事件的触发（初始化界面之发生改变）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before data is read, since data may be null when the user backs
        // out.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> datalist;
        switch (requestCode) {
            // 返回图片选择数据列表
            case 0:
            // Codes 0 and 1 return a whole selection that replaces photoList rather than adding to
            // it; the returned list itself gets the placeholder appended.
            case 1:
                datalist = data.getStringArrayListExtra("datalist");
                // 判断是否有数据返回
                if (datalist != null) {
                    // 判断返回数据是否不足9张
                    if (datalist.size() < 9) {
                        // 如果少于9张在最后加入“加号”图片（控制点击添加事件）
                        datalist.add("#add");
                    }
                    this.photoList.clear();//首先清空图片的loadAdapter
                    this.photoList.addAll(datalist);//加入新的图片数据
                    this.photoAdapter.notifyDataSetChanged();//通知该数据发生改变
                }
                //判断内容中 是否有输入文字  并且图片数量大于一
                if (this.contentEditText.getText() != null && this.contentEditText.getText().length() > 0 && this.photoList.size() > 1) {
                    //并且是可点击的
                    this.publishButton.setEnabled(true);
                } else {
                    //不可点击的
                    this.publishButton.setEnabled(false);
                }
                break;
            //当用户选择餐厅之后   则跳转到该界面
            case 3:
                // Code 3 carries the chosen restaurant as JSON in the "data" extra; a missing or
                // empty value keeps the earlier choice.
                final String data1 = data.getStringExtra("data");
                if (data1 != null && data1.length() > 0) {
                    this.restaurant = new Gson().fromJson(data1, Restaurant.class);
                    this.shopText.setText(this.restaurant.getName());
                }
                break;
            // Camera and album results fall through to one branch, since both yield a single image
            // path from PictureActivityUtil.getImagePath.
            case PictureActivityUtil.REQUEST_TAKE_PHOTO:

            case PictureActivityUtil.REQUEST_ALBUM:
                // 完成对photopicker拍照 返回结果的获取
                final String n = PictureActivityUtil.getImagePath(this, data);
                // A path already in the list is ignored, and the publish button then keeps its
                // state.
                if (!photoList.contains(n)) {
                    if (n != null) {
                        // 图片不超过9张时  去掉加号后加入新图片
                        if (this.photoList.size() <= 9) {
                            // Stripping the placeholder first puts the new photo at the end and
                            // lets "#add" be re-appended after it; e.g. [a, "#add"] becomes [a, b,
                            // "#add"]. The field now holds a new list, which the adapter picks up
                            // because it reads the field on every call.
                            this.photoList = cleanNonePhotoData(this.photoList);
                            this.photoList.add(n);
                        }
                        // 判断返回数据是否不足9张
                        if (this.photoList.size() < 9) {
                            // 如果少于9张在最后加入“加号”图片（控制点击添加事件）
                            this.photoList.add("#add");
                        }
                        this.photoAdapter.notifyDataSetChanged();
                    }
                    //判断内容中 是否有输入文字  并且图片数量大于一
                    if (this.contentEditText.getText() != null && this.contentEditText.getText().length() > 0 && this.photoList.size() > 1) {
                        //并且是可点击的
                        this.publishButton.setEnabled(true);
                    } else {
                        //不可点击的
                        this.publishButton.setEnabled(false);
                    }
                }
                break;
        }
    }

    /**
     * 图片列表项的视图持有者
     */
    static class PhotoViewHolder {
        /**
         * -1 marks the add row, so getView never reuses that view as a photo row; photo rows hold
         * their list index here.
         */
        int position;
        String path;
        ImageView image;
        EditText description;
    }

    /**
     * 这个类的作用就是加载相应的图片 并且进行相应的事件处理
     */
    class PhotoAdapter extends BaseAdapter {
        final PublishActivity activity = PublishActivity.this;

        public PhotoAdapter(Context context) {
        }

        @Override
        public int getCount() {
            // The "#add" placeholder counts as a row, so getView is also called for it.
            return PublishActivity.this.photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return PublishActivity.this.photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        //加载相应的view （并显示相应的事件  ）
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the last position, when it holds "#add", becomes the add row, inflated anew
            // each time and kept in photoSelectView; every other position is a photo row with a
            // caption box.
            View v;
            //最后一项是 #add（相机的图标）  则加载相应的图片为相机视图
            if (position == (PublishActivity.this.photoList.size() - 1) &&
                    PublishActivity.this.photoList.get(PublishActivity.this.photoList.size() - 1).equals("#add")) {
                //相应的相机视图
                PublishActivity.this.photoSelectView = PublishActivity.this.layoutInflater.inflate(R.layout.publish_photo_add, null);
                PhotoViewHolder holder = new PhotoViewHolder();
                holder.position = -1;
                holder.path = "#add";
                PublishActivity.this.photoSelectView.setTag(holder);
                PublishActivity.this.photoSelectView.setOnClickListener(new PhotoAddClickListener(this));//根据相机视图的图片的点击事件
                v = PublishActivity.this.photoSelectView;//相应的相机视图
            }  else {
                // A recycled view is reused only if it is a photo row; the add row has no image or
                // caption views, so its holder position of -1 forces a fresh inflation.
                if (convertView == null || ((PhotoViewHolder) convertView.getTag()).position == -1) {
                    //加载 相应的图片的视图   其中包括:　相应的描述及相应的图片
                    convertView = PublishActivity.this.layoutInflater.inflate(R.layout.publish_photo_item, null);
                    PhotoViewHolder holder = new PhotoViewHolder();
                    holder.image = (ImageView) convertView.findViewById(R.id.image);
                    holder.description = (EditText) convertView.findViewById(R.id.image_desc);
                    //描述编辑框中的文字有改变时，就添加到解缓存中
                    holder.description.addTextChangedListener(new DescriptionTextWatcher(this, holder));
                    convertView.setTag(holder);
                }

                PhotoViewHolder holder = (PhotoViewHolder) convertView.getTag();
                holder.position = position;
                holder.path = PublishActivity.this.photoList.get(position);//获取当前位置图片的本地链接
                // Gives every shown photo a map entry, so it has a caption, even an empty one,
                // before any text is typed.
                if (!PublishActivity.this.photoDescriptionMap.containsKey(holder.path)) {
                    //如果key不包含  当前的键  则设置相应的描述
                    PublishActivity.this.photoDescriptionMap.put(holder.path, "");
                }
                // The holder's one watcher, attached when the row was inflated, stores this same text
                // again under the current path.
                holder.description.setText(PublishActivity.this.photoDescriptionMap.get(holder.path));//设置图片的描述
                // Touch and click listeners are replaced on each bind, unlike the text watcher,
                // which would stack if added again here.
                holder.description.setOnTouchListener(new PhotoTouchListener(this, holder));//对描述的点击事件
                holder.image.setOnClickListener(new PhotoEditClickListener(this, holder));//点击图片查看大图
                ImageLoader.getInstance(PublishActivity.this.context).displayThumbnail(holder.image, holder.path, R.color.black, 100, 100);//加载图片
                v = convertView;//相应的图片的视图
            }
            return v;
        }
    }


    /**
     * 自定义对话框
     */
    final void showPrivacyDialog(final Activity activity) {
        // The themed wrapper styles the list rows; the item at privacyLevel starts checked, and
        // PrivacyOptionClickListener receives the tapped index.
        Context dialogContext = new ContextThemeWrapper(activity, R.style.DialogDefaultTheme);
        // The order of these strings must match the privacy values 0, 1 and 2 used by loadDraft.
        String[] choiceItems = new String[3];
        choiceItems[0] = activity.getString(R.string.public_private1);
        choiceItems[1] = activity.getString(R.string.public_private2);
        choiceItems[2] = activity.getString(R.string.public_private3);
        ArrayAdapter<String> choiceAdapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_single_choice, choiceItems);
        AlertDialog.Builder dialog = UiUtils.createAlertDialogBuilder(activity);
        dialog.setTitle(R.string.public_set_private);
        dialog.setSingleChoiceItems(choiceAdapter, this.privacyLevel, new PrivacyOptionClickListener(this));
        dialog.setCancelable(true);
        AlertDialog alert = dialog.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();

    }

    /**
     * 自定义dialog 类型  （调用的是系统的相机  或者相册  选择相应的照片）
     */
    void showPhotoSourceDialog(final Activity activity) {
        String[] choiceItems = new String[2];
        choiceItems[0] = activity.getString(R.string.take_photo);
        choiceItems[1] = activity.getString(R.string.system_photos);
        ArrayAdapter<String> choiceAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, choiceItems);
        AlertDialog.Builder dialog = UiUtils.createAlertDialogBuilder(activity);
        dialog.setTitle(R.string.selePicTitle);
        // -1 means no item starts checked; index 0 is the camera and 1 the system album.
        dialog.setSingleChoiceItems(choiceAdapter, -1, new PhotoSourceClickListener(this, activity));
        dialog.setCancelable(true);
        AlertDialog alert = dialog.create();
        alert.setCanceledOnTouchOutside(true); // 点击对话框外部可关闭
        alert.show();
    }

    /**
     * 须继承Activity
     * 展示退出提示
     */
    private void showExitDialog(final Activity activity) {
        //有未发布的内容时  提示是否保存草稿
        if (this.contentEditText.getText() != null && (this.contentEditText.getText() == null || this.contentEditText.getText().toString().length() != 0)
                || this.restaurant != null || this.photoList.size() > 1) {
            // Reached when there is typed text, a chosen restaurant or at least one real photo;
            // otherwise the activity finishes with no prompt.
            String[] choiceItems = new String[3];
            choiceItems[0] = activity.getString(R.string.share_save_cache);
            choiceItems[1] = activity.getString(R.string.share_no_cache);
            choiceItems[2] = activity.getString(R.string.btn_cancel);
            ArrayAdapter<String> choiceAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, choiceItems);
            AlertDialog.Builder dialog = UiUtils.createAlertDialogBuilder(activity);
            dialog.setTitle(R.string.share_exist_title);
            // Items 0 to 2 are save draft, discard and cancel, in the order the listener receives
            // their index.
            dialog.setSingleChoiceItems(choiceAdapter, -1, new DraftChoiceClickListener(this));
            dialog.setCancelable(true);
            AlertDialog alert = dialog.create();
            alert.setCanceledOnTouchOutside(true); // 点击对话框外部可关闭
            alert.show();
        } else {
            // 直接關閉退出
            finish();
        }
    }

    /**
     * 发布页面  发表图片按钮
     */
    final void publish() {
        // Without a restaurant all four restaurant values go out as 0.
        int restaurantId = 0;
        int totalScore = 0;
        int avgPrice = 0;
        int peopleCount = 0;
        if (this.restaurant != null) {
            restaurantId = this.restaurant.getId();
            totalScore = this.restaurant.getScoreCount();
            avgPrice = this.restaurant.getPrice();
            peopleCount = this.restaurant.getPeopleCount();
        }
        //加载提示框

        this.progressDialog = DialogHelper.showLoadingRes(this, R.string.publish_ing);


        //发布请求
        ApiCalls.userShare(this.context, cleanNonePhotoData(photoList),//首先去除加号
                photoDescriptionMap,//图片的描述
                new RestaurantReviewParams(
                        AppConfig.getToken(context),
                        this.contentEditText.getText().toString(),
                        null,
                        null,
                        restaurantId,//餐馆的id
                        totalScore,
                        avgPrice,
                        peopleCount,
                        this.privacyLevel),
                new PublishResultCallback(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each analytics resume here is matched by a pause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog still shown through DialogHelper before the activity is torn
        // down.
        DialogHelper.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; showExitDialog decides between a draft prompt and
        // finish().
        showExitDialog(this);
    }
}
