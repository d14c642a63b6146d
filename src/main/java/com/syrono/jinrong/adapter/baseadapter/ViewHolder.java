/*
 * ListView row holder that is stored in its row view's tag. get reuses the holder when a row is
 * recycled, and getView caches child views by id, so each row's tree is searched once per id.
 */
package com.syrono.jinrong.adapter.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is how get finds this holder again when the view comes back as convertView.
        convertView.setTag(this);
    }

    /** Reuses the holder kept in convertView's tag, or inflates layoutId into a new one. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A null convertView means the ListView has no row to recycle, so a new row is inflated.
        if (convertView == null)
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // A recycled convertView must have been made here with the same layout, because its tag is
        // cast to ViewHolder as it stands.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id is cached as null and searched for again on the next call.
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
