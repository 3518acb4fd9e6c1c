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
import java.util.ArrayList;

/**
 * The pack operators' grid: each tile shows the operator's cached flag image, else the pack icon,
 * and its name.
 */
class PackItemAdapter extends RecyclerView.Adapter<PackItemAdapter.Holder> {
    private final ArrayList<PackItem2> items;
    private final String imagesDir;

    PackItemAdapter(Context context, ArrayList<PackItem2> items) {
        this.items = items;
        imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/images";
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.pack_image);
            name = (TextView) view.findViewById(R.id.pack_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_item_operator, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PackItem2 item = items.get(position);
        holder.name.setText(item.name);
        File file = new File(imagesDir, item.image + ".png");
        if (file.exists()) {
            holder.image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            holder.image.setImageResource(R.drawable.packag);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
