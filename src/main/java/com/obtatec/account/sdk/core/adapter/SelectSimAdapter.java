/*
 * List adapter with one row per SIM entry, where each entry is a map holding a name under
 * "simName" and an icon under "simIcon". Rows reuse inflated views through a ViewHolder kept as
 * the view's tag. If reading the name throws, for example when the key is missing, the row shows
 * the localized SIM-card string followed by the 1-based position. The icon may be an Integer
 * resource id or a Bitmap.
 */
package com.obtatec.account.sdk.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectSimAdapter extends BaseAdapter {

    private static final String SIM_NAME = "simName";

    private Context mContext;
    /**
     * The constructor replaces this default with the caller's list, so later changes the caller
     * makes to that list show up in the adapter.
     */
    List<Map<String, ?>> mEntries = new ArrayList<Map<String, ?>>();

    public SelectSimAdapter(Context context, List<Map<String, ?>> entries) {
        mContext = context;
        mEntries = entries;
    }

    public int getCount() {
        return mEntries.size();
    }

    public Object getItem(int position) {
        return mEntries.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a new row only when no recycled view is passed in; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    ResourceUtil.getLayoutId("gn_account_sdk_select_sim"), null);
            holder = new ViewHolder();
            holder.ivmark = (ImageView) convertView.findViewById(ResourceUtil
                    .getId("select_sim_imageview"));
            holder.tvName = (TextView) convertView.findViewById(ResourceUtil
                    .getId("select_sim_textview"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // A missing "simName" key yields null, and toString then throws, which sends control
            // to the fallback. Example: position 1 with no name shows the SIM-card string followed
            // by 2.
            Object simNameObj = mEntries.get(position).get(SIM_NAME).toString();
            String simName = simNameObj.toString();
            holder.tvName.setText(simName);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtil.e("SelectSimAdapter", e1);
            String sim_card = mContext.getString(ResourceUtil.getStringId("gn_account_sim_card"));
            int simId = position + 1;
            String simName = sim_card + simId;
            LogUtil.e("SelectSimAdapter", simName);
            holder.tvName.setText(simName);
        }

        Object imageResourceId = mEntries.get(position).get("simIcon");
        try {
            // A value of any other type leaves the background unchanged, so a recycled row keeps
            // the icon of its earlier entry.
            if (imageResourceId instanceof Integer){
                holder.ivmark.setBackgroundResource((Integer)imageResourceId);
            }else if (imageResourceId instanceof Bitmap){
                Drawable draw = new BitmapDrawable((Bitmap) imageResourceId);
                holder.ivmark.setBackgroundDrawable(draw);
            }
        } catch (Exception e) {
            LogUtil.e("注册时显示双sim卡获取图片异常");
        }
        return convertView;
    }

    /**
     * Caches the row's icon and name views so getView does not call findViewById again for
     * recycled rows.
     */
    public static final class ViewHolder {
        public ImageView ivmark;
        public TextView tvName;
    }

}
