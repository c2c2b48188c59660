/*
 * Feeds a list of scanner rows built from an array of image resource ids, with each row's
 * description and service package name read from two string arrays at the same index. getView
 * inflates a fresh row on each call, alternating between two layouts by position, and clears the
 * description's side drawables when that package is installed.
 */
package com.evmevel.tstsprodabas.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.tstsprodabas.R;

public class ScannerListAdapter extends BaseAdapter {
    private final Context context;
    private final int[] imageResIds;

    @Override
    public Object getItem(int position) {
        // Item and id are both the image resource id at that position, not the index.
        return imageResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return imageResIds[position];
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }
    public ScannerListAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView imageView;
        TextView txtScannerDescription;
        try {
            // Even positions use li_scanners_child and odd ones li_scanners_child_two; the
            // recycled view passed in is replaced.
            if (position % 2 == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.li_scanners_child, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.li_scanners_child_two, null);
            }
            imageView = view.findViewById(R.id.imgScannerItem);
            txtScannerDescription = view.findViewById(R.id.txtScannerDescription);
            imageView.setImageResource(imageResIds[position]);
            // Both string arrays must have at least as many entries as imageResIds, since they are
            // indexed by the same position.
            txtScannerDescription.setText(
                    context.getResources().getStringArray(R.array.scannersDescription)[position]);
            if (DialogHelper.isPackageInstalled(
                    context.getResources().getStringArray(R.array.scannersRDServices)[position],
                    context)) {
                // Clears any drawables the layout set on the description when the package is
                // installed; otherwise they stay.
                txtScannerDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        } catch (Exception e) {
            // A failure, such as a description array shorter than imageResIds, is only logged, and
            // the row inflated so far is returned.
            e.printStackTrace();
        }

        return view;
    }

}
