/*
 * Shows service entries as RecyclerView tiles inflated from item_row_bar, each with a title and an
 * icon chosen by the service's type and title. Types 1, 2 and 4, and type 8 titled "Global" or
 * "Package", use built-in drawables. Any other service uses a PNG named after its title from an
 * images folder on external storage, or a text icon of up to three characters when that file is
 * absent. Every branch sets background, image, title colour and padding, so a recycled holder
 * keeps nothing from its previous item.
 */
package plus.sbs.AutoBillPay;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class ServiceImageAdapter extends RecyclerView.Adapter<ServiceImageAdapter.ServiceImageViewHolder> 
{
    private String imagesDir;
    private Context context;
    private ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();

    public ServiceImageAdapter(Context context, ArrayList<ServiceItem> items) {
        this.context = context;
        this.items = items;
        // Built once per adapter as <external storage>/Android/data/<package name>/images, with no
        // trailing slash.
        imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/images";
    }

	@Override
    public int getItemCount() {
        // A null list reports zero tiles.
        return (items != null ? items.size() : 0);
    }
	
	public class ServiceImageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
	    public ImageView imageView;
	
	public ServiceImageViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title);
        imageView = (ImageView) view.findViewById(R.id.image);
		}
	}
	
	 @Override
    public ServiceImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_bar, parent, false);
        return new ServiceImageAdapter.ServiceImageViewHolder(layout);
    }
	
	@Override
    public void onBindViewHolder(final ServiceImageViewHolder holder, final int position) {
        ServiceItem service = items.get(position);
        final String title = service.getTitle();
		final int type = service.getType();
		// From here on, the image view's id is the service type, e.g. 4 for a bill-pay tile,
		// rather than R.id.image.
		holder.imageView.setId(type);
        holder.titleView.setText(title);
		 
		if (type == 1) {
                holder.imageView.setBackgroundResource(R.drawable.button_background_sms);
                holder.imageView.setImageResource(R.drawable.sms);
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.sms_color));
            } else if (type == 2) {
				holder.imageView.setBackgroundResource(R.drawable.button_background_prepaid);
                holder.imageView.setImageResource(R.drawable.buycard);
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.prepaidcard_color));
			} else {
                if (type == 4) {
					holder.imageView.setBackgroundResource(R.drawable.button_background_billpay);
					holder.imageView.setImageResource(R.drawable.billpay);
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.billpay_color));
                } else {
                        // Type 8 is matched with a case-sensitive title equals, so "global" or any
                        // other type-8 title falls through to the file lookup; title must not be
                        // null here.
                        if (type == 8 && title.equals("Global")) {
                            holder.imageView.setBackgroundResource(R.drawable.button_background_flexi);
                            holder.imageView.setImageResource(R.drawable.global);
                            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.flexi_color));
                        } else {
							if (type == 8 && title.equals("Package")) {
                                holder.imageView.setBackgroundResource(R.drawable.button_background_flexi);
                                holder.imageView.setImageResource(R.drawable.packag);
                                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.flexi_color));
                        } else { 
							// Lower-cases the title and drops its spaces, so "Mobile Bank" looks
							// for mobilebank.png in imagesDir.
							String fileImage = title.toLowerCase().replaceAll(" ", "");
                            String fileName = this.imagesDir + "/" + fileImage + ".png";
                            File imgFile = new File(fileName);
                             if(imgFile.exists()){
                                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.service_default_color));
                                holder.imageView.setBackgroundResource(R.drawable.button_background_service);
                                // decodeFile returns null for a file it cannot decode, which
                                // leaves the image empty but keeps this tile's background and 8px
                                // padding.
                                Bitmap myBitmap = BitmapFactory.decodeFile(fileName);
                                holder.imageView.setImageBitmap(myBitmap);
                                holder.imageView.setPadding(8, 8, 8, 8);
                                // Returning here skips the 4px padding at the end of the method.
                                return;
                            } else {
								holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.service_default_color));
                                holder.imageView.setBackgroundResource(R.drawable.button_background_service_defult);
								// Letter icon built from the first three characters of the name
								String txt = service.getTitle();
								txt = txt.replaceAll(" ","");
                                // Up to three characters after spaces are removed. "Mobile Bank"
                                // gives "Mob", and "TV" stays "TV".
                                txt = txt.substring(0, Math.min(3, txt.length()));
								b.a.a.b_2.c_2 builder = b.a.a.b_2.a().c();
                                builder.a(Color.WHITE);
								builder.a(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                                builder.b();
                                // The text and Color.TRANSPARENT are passed to the b.a.a.b_2
                                // chain, and its result becomes the tile's image.
                                b.a.a.b_2 drawable = builder.a().a(txt, Color.TRANSPARENT);
                                holder.imageView.setImageDrawable(drawable);
                                // Wider padding than the 8px of file icons and the 4px of
                                // built-ins; an empty title gives empty text, since substring(0,
                                // 0) is legal.
                                holder.imageView.setPadding(20, 20, 20, 20);
                                return;
							}
                        }
                    }
                }
            }
		// Reached only by types 1, 2 and 4 and the two named type-8 titles.
		holder.imageView.setPadding(4, 4, 4, 4);
		 
    }
}
