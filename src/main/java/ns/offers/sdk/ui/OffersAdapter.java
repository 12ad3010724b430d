/*
 * Binds each App to a row built from item_nsoffers: an icon decoded from a Base64 string, the
 * name, an instruction line chosen from the keyword and rate fields, and a price button labelled
 * with the currency name. Tapping the button or the row body opens a CompleteDialog for that app,
 * with one keyword picked at random. The activity replaces the list through setData and calls
 * notifyDataSetChanged itself, because setData does not notify. Every view lookup happens at bind
 * time, since OffersHolder keeps no references of its own.
 */
package ns.offers.sdk.ui;

import kotlin.text.StringsKt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import ns.offers.sdk.R;
import ns.offers.sdk.core.managers.OffersManager;
import ns.offers.sdk.core.utils.FontsManager;
import ns.offers.sdk.data.App;

public final class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OffersHolder> {
    private OffersActivity activity;
    /**
     * Held by reference as given, not copied. setData swaps it without notifying observers.
     */
    private List<App> data;
    private FontsManager fonts;

    public OffersAdapter(OffersActivity activity, List<App> data) {
        this.activity = activity;
        this.data = data;
        initFonts();
    }

    public final List<App> getData() {
        return this.data;
    }

    public final void setData(List<App> list) {
        this.data = list;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(OffersHolder holder, int position) {
        // Fonts are set again on every bind because a recycled row may be reused for any position.
        setFonts(holder != null ? holder.itemView : null);
        if (holder != null) {
            View parent = holder.itemView;
            if (parent != null) {
                ImageView icon = (ImageView) parent.findViewById(R.id.offerIcon);
                if (icon != null) {
                    // decode yields null for an unreadable string, so the icon is cleared rather
                    // than the bind failing.
                    icon.setImageBitmap(decode(data.get(position).getAppIcon()));
                }
            }
        }
        if (holder != null) {
            View parent = holder.itemView;
            if (parent != null) {
                TextView text = (TextView) parent.findViewById(R.id.offerText);
                if (text != null) {
                    text.setText((data.get(position)).getAppName());
                }
            }
        }
        if (holder != null) {
            View parent = holder.itemView;
            if (parent != null) {
                TextView text = (TextView) parent.findViewById(R.id.offerTypeText);
                if (text != null) {
                    // Four possible texts. Example: keywords "a|b" with rate true gives "Find,
                    // download, open and rate the app". Empty keywords with rate false gives
                    // "Download and open the app".
                    if (data.get(position).getAppKeywords().length() > 0) {
                        if (data.get(position).getAppRate()) {
                            text.setText("Find, download, open and rate the app");
                        } else {
                            text.setText("Find, download and open the app");
                        }
                    } else {
                        if (data.get(position).getAppRate()) {
                            text.setText("Download, open and rate the app");
                        } else {
                            text.setText("Download and open the app");
                        }
                    }
                }
            }
        }
        if (holder != null) {
            View parent = holder.itemView;
            if (parent != null) {
                Button btn = (Button) parent.findViewById(R.id.btnInstall);
                if (btn != null) {
                    // Example: price 50 with currency name X gives the label "50 X".
                    btn.setText(data.get(position).getAppPrice() + " " + OffersManager.Companion.getCURRENCY_NAME());
                }
            }
        }
        if (holder != null) {
            View parent = holder.itemView;
            if (parent != null) {
                Button btn = (Button) parent.findViewById(R.id.btnInstall);
                if (btn != null) {
                    // The new listener replaces any listener left from an earlier bind of this
                    // recycled view. It uses the position it was bound with.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // A keyword is picked again on each tap, and the icon bitmap is
                            // decoded anew for the dialog.
                            CompleteDialog completeDialog = new CompleteDialog(data.get(position).getAppName(), getKeyword(data.get(position).getAppKeywords()), data.get(position).getAppPackage()
                                    , data.get(position).getAppPrice(), decode(data.get(position).getAppIcon()), data.get(position).getAppRate());
                            completeDialog.show(activity.getFragmentManager(), "INSTR");
                        }
                    });
                }
            }
        }
        if (holder != null) {
            View parent = holder.itemView;
            if (parent != null) {
                RelativeLayout body = (RelativeLayout) parent.findViewById(R.id.offerBody);
                if (body != null) {
                    // The row body opens the same dialog as the install button.
                    body.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            CompleteDialog completeDialog = new CompleteDialog(data.get(position).getAppName(), getKeyword(data.get(position).getAppKeywords()), data.get(position).getAppPackage()
                                    , data.get(position).getAppPrice(), decode(data.get(position).getAppIcon()), data.get(position).getAppRate());
                            completeDialog.show(activity.getFragmentManager(), "INSTR");
                        }
                    });
                }
            }
        }
    }

    /**
     * With a "|" the string is split, empty pieces included, and one piece is chosen uniformly.
     * For example "a|b|c" gives a, b or c, and "a|" may give an empty string. Without a "|" the
     * whole string is returned.
     */
    private String getKeyword(String string) {
        if (StringsKt.contains(string, "|", false)) {
            List keywords = StringsKt.split(string, new String[]{"|"}, false, 0);
            return (String) keywords.get(new Random().nextInt(keywords.size()));
        } else {
            return string;
        }
    }

    private void initFonts() {
        // Needs activity to be set first, which the constructor does before calling this.
        fonts = new FontsManager(activity);
    }

    private void setFonts(View v) {
        if (v != null) {
            fonts.setFont((TextView) v.findViewById(R.id.offerText), FontsManager.MEDIUM);
            fonts.setFont((TextView) v.findViewById(R.id.offerTypeText), FontsManager.LIGHT);
            // The install Button is passed as a TextView, which works because Button extends
            // TextView.
            fonts.setFont((TextView) v.findViewById(R.id.btnInstall), FontsManager.MEDIUM);
        }
    }

    /**
     * Any failure is caught and null is returned: a malformed or null Base64 string, or bytes
     * BitmapFactory cannot read (it also returns null itself in that case).
     */
    private final Bitmap decode(String base64Str) {
        byte[] bytes;
        Bitmap bitmap = null;
        try {
            bytes = Base64.decode(base64Str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception ex) {

        }
        return bitmap;
    }

    @Override
    public OffersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new OffersHolder(LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_nsoffers, parent, false));
    }

    public final class OffersHolder extends RecyclerView.ViewHolder {
        public OffersHolder(View itemView) {
            super(itemView);
        }
    }
}
