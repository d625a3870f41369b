/*
 * Renders each Attention in FriendManagerActivity's list as an avatar, a name with status, and a
 * permission toggle with its label. Permission "2" turns the toggle on and reads 可记录, and any
 * other value turns it off and reads 可查看. The row whose user id matches the one stored in
 * preferences gets the theme color.
 */
package com.quavoto.baby.activitys;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavoto.baby.R;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.library.togglebutton.ToggleButton;
import com.quavoto.baby.response.Attention;
import com.quavoto.baby.util.PrefsUtil;

import java.util.List;

class FriendManagerAdapter extends ArrayAdapter<Attention> {

    final FriendManagerActivity activity;

    FriendManagerAdapter(FriendManagerActivity activity, Context context, int layoutResourceId, List<Attention> objects) {
        super(context, layoutResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Attention item = getItem(position);
        ViewHolder holder;
        // Child views are looked up once per inflated row and kept in a ViewHolder tag, so
        // recycled rows reuse them.
        if (view == null) {
            holder = new ViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.activity_friend_manager_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.toggleButton = (ToggleButton) view.findViewById(R.id.toggleButton);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        // Both the placeholder and the error image are the default drawable, so a failed load
        // still fills the recycled icon.
        Glide.with(getContext())
                .load(item.getPic())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.icon);
        // A blank name clears the title, so a recycled row does not keep its previous name.
        if (org.apache.commons.lang.StringUtils.isNotBlank(item.getName())) {
            holder.title.setText(item.getName() + "(" + item.getUserstatusname() + ")");
        } else {
            holder.title.setText("");
        }
        // Both branches set the toggle and the text, so a recycled row never keeps its old
        // permission state.
        if ("2".equals(item.getPermissions())) {
            holder.toggleButton.toggleOn();
            holder.content.setText("可记录");
        } else {
            holder.toggleButton.toggleOff();
            holder.content.setText("可查看");
        }
        // The signed-in user's own entry is highlighted
        if (PrefsUtil.getString(activity, PrefKeys.userIdKey).equals(item.getUserid())) {
            holder.title.setTextColor(activity.getResources().getColor(R.color.theme_color));
        } else {
            // Every other row gets the fixed dark grey, which also resets a recycled row that was
            // highlighted.
            holder.title.setTextColor(Color.parseColor("#333333"));
        }

        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView title, content;
        ToggleButton toggleButton;
    }

}
