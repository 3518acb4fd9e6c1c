/*
 * Binds a list of CountryItem, or any subclass, to tiles inflated from inter_item_flag. Each bind
 * checks the images directory for a PNG named after the item's flag and decodes it if present;
 * otherwise the tile uses a drawable chosen at construction.
 */
package plus.sbs.AutoBillPay;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Tiles of countries (and operators, and pack operators): the flag from the images folder, else
 * the fallback icon (the globe), over the name.
 */
class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.TileHolder> {
    private final List<? extends CountryItem> items;
    private final String imagesDir;
    /**
     * This is a drawable resource id. The two-argument constructor passes R.drawable.global.
     */
    private final int fallback;

    CountryAdapter(Context context, List<? extends CountryItem> items) {
        this(context, items, R.drawable.global);
    }

    CountryAdapter(Context context, List<? extends CountryItem> items, int fallback) {
        this.items = items;
        this.fallback = fallback;
        // The path is built once per adapter from shared external storage and the package name,
        // ending in /Android/data/<package>/images. If the directory is missing, every tile gets
        // the fallback.
        imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/images";
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        TileHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inter_item_flag, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        CountryItem item = items.get(position);
        holder.title.setText(item.getName());
        // An item whose flag is "abc" is looked up as imagesDir/abc.png.
        File flag = new File(imagesDir + "/" + item.getFlag() + ".png");
        if (flag.exists()) {
            // The file is decoded again at every bind, with no cache. decodeFile returns null for
            // a file it cannot decode, which leaves the image empty.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(flag.getPath()));
        } else {
            holder.image.setImageResource(fallback);
        }
    }

    @Override
    public int getItemCount() {
        // items is the caller's list held by reference, so changes to it show only after the
        // adapter is notified.
        return items.size();
    }
}
