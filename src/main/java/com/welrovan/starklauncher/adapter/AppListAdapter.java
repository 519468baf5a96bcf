/*
 * Backs the searchable list in AppsListActivity; each row shows an app's label in black beside its
 * icon. Icons load through a Picasso instance holding an AppListIconRequestHandler over the list
 * the adapter displays, keyed by label plus package. Rows read apps on every call, so in-place
 * edits to that list show up after notifyDataSetChanged.
 */
package com.welrovan.starklauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.handler.AppListIconRequestHandler;
import com.welrovan.starklauncher.model.AppInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private Picasso mPicasso;
	private Picasso.Builder builder;
	private List<AppInfo> apps;
	private Context mcontext;

	public AppListAdapter(Activity context, List<AppInfo> apps) {
		this.apps = apps;
		this.mcontext = context;
		// builder is a fresh null field in each new adapter, so this check always passes and every
		// adapter builds its own Picasso.
		if (builder == null) {
			builder = new Picasso.Builder(mcontext);
		}
		builder.addRequestHandler(new AppListIconRequestHandler(mcontext, apps));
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row already holds its ViewHolder in its tag, so inflation and view lookup run
		// only for new rows.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.apps_list_item_entry, viewGroup, false);
			holder = new ViewHolder();
			holder.tv_app_name = view.findViewById(R.id.tv_app_name);
			holder.iv_icon = view.findViewById(R.id.iv_icon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Set on every bind, so each row, new or recycled, draws its label in black.
		holder.tv_app_name.setTextColor(Color.BLACK);
		// The key joins label and package, so two apps with the same label still get distinct icon
		// requests.
		mPicasso.load(AppListIconRequestHandler.getUri(apps.get(i).label + apps.get(i).pkg)).into(holder.iv_icon);
		holder.tv_app_name.setText(apps.get(i).label);
		return view;

	}

	private static class ViewHolder {
		private TextView tv_app_name;
		private ImageView iv_icon;
	}
}
