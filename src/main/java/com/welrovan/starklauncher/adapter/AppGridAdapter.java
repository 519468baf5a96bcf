/*
 * Feeds app icons to a grid in MainActivity. Its own Picasso instance carries an
 * AppIconRequestHandler built over the apps list. Each cell asks Picasso for a URI made from the
 * app's label plus its package, and that handler supplies the icon. Clicks and long clicks go to
 * listeners that call back into MainActivity by position.
 */
package com.welrovan.starklauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.handler.AppIconRequestHandler;
import com.welrovan.starklauncher.model.AppInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {
	private Picasso mPicasso;
	ArrayList<AppInfo> apps;
	Activity mcontext;
	public AppGridAdapter(Activity activity, ArrayList<AppInfo> apps)
	{
		this.apps = apps;
		this.mcontext = activity;
		Picasso.Builder builder = new Picasso.Builder(mcontext);
		builder.addRequestHandler(new AppIconRequestHandler(mcontext, apps));
		// Builds a separate Picasso instance per adapter, so the custom handler is not added to
		// Picasso's default instance.
		mPicasso = builder.build();
	}

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        // View recycling: a reused cell already holds its ViewHolder in its tag, so inflation and
        // view lookup happen only for new cells.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.apps_grid_items, viewGroup, false);

            holder = new ViewHolder();

            holder.iv_icon = view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
		holder.iv_icon.setBackgroundResource(R.drawable.icon_mask);
		// The key is the label followed by the package, so "Clock" with "a.b.clock" gives
		// "Clocka.b.clock", which getUri turns into the request URI.
		mPicasso.load(AppIconRequestHandler.getUri(apps.get(i).label + apps.get(i).pkg)).into(holder.iv_icon);
		// Listeners are replaced on every bind, so a recycled cell acts on its current position
		// rather than the one it was built for.
		view.setOnClickListener(new AppItemClickListener(this, i));
		view.setOnLongClickListener(new AppItemLongClickListener(this, i));
        return view;
    }

	private static class ViewHolder {
		private ImageView iv_icon;
	}

}
