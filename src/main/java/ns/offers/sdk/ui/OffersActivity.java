/*
 * Shows the offerwall: a vertical list of the apps from AppsManager whose show flag is set, with a
 * loading dialog or an empty-list message when there is nothing to list. onCreate passes this
 * instance to OffersManager, sets the texts and fonts, and then builds the adapter through
 * createAdapter. The public methods updateAdapter, onImageLodaed and onOffersFailed can be called
 * from any thread. The first two post their work to the UI thread, and onOffersFailed acts on the
 * loading dialog directly. The isLoading flag links createAdapter, which sets it when no apps
 * exist yet, to the first updateAdapter call, which clears it.
 */
package ns.offers.sdk.ui;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ns.offers.sdk.R;
import ns.offers.sdk.core.managers.AppsManager;
import ns.offers.sdk.core.managers.OffersManager;
import ns.offers.sdk.core.managers.RequestManager;
import ns.offers.sdk.core.utils.FontsManager;
import ns.offers.sdk.data.App;

public final class OffersActivity extends AppCompatActivity {
    private FontsManager fonts;
    private LoadingDialog loadingDialog;
    /**
     * True only between createAdapter finding no apps at all and the next updateAdapter. Only that
     * one update dismisses the dialog and re-checks which of the list or the empty text is
     * visible.
     */
    private boolean isLoading;
    /**
     * Stays null until createAdapter's posted runnable runs, which is why every use checks it
     * first.
     */
    private OffersAdapter adapter;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_nsoffers);
        // Registered before the list is built, so OffersManager already refers to this activity
        // when the adapter is created.
        OffersManager.Companion.setActivity(this);
        initFonts();
        ((TextView) this.findViewById(R.id.earnText)).setText("Earn " + OffersManager.Companion.getCURRENCY_NAME());
        ((TextView) this.findViewById(R.id.mainHint)).setText("Complete any offer to earn " + OffersManager.Companion.getCURRENCY_NAME() + "!");
        RecyclerView recyclerViewOffers = (RecyclerView) this.findViewById(R.id.recyclerViewMooffers);
        // Row changes never resize the RecyclerView itself, so layout can skip re-measuring it on
        // each notifyDataSetChanged.
        recyclerViewOffers.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewOffers.setLayoutManager(layoutManager);
        ((ImageView) this.findViewById(R.id.closeOfferwall)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ((ImageView) this.findViewById(R.id.contactUs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each tap builds a new dialog with its own RequestManager and shows it through
                // the support fragment manager.
                ContactDialog contactDialog = new ContactDialog(new RequestManager());
                contactDialog.show(getSupportFragmentManager(), "CONTACT");
            }
        });
        createAdapter();
    }

    private void initFonts() {
        fonts = new FontsManager(this);
        TextView v = this.findViewById(R.id.textNoOffers);
        fonts.setFont(v, FontsManager.MEDIUM);
        v = this.findViewById(R.id.earnText);
        fonts.setFont(v, FontsManager.BOLD);
        v = this.findViewById(R.id.mainHint);
        fonts.setFont(v, FontsManager.LIGHT);
        v = this.findViewById(R.id.brandText);
        fonts.setFont(v, FontsManager.LIGHT);
    }

    private void loadingDialog() {
        // Not cancellable by the false argument. It is shown through the framework fragment
        // manager with an empty tag, unlike ContactDialog.
        loadingDialog = new LoadingDialog(false);
        if (loadingDialog != null) {
            loadingDialog.show(getFragmentManager(), "");
        }
    }

    public final void onOffersFailed() {
        // Only reached usefully while the loading dialog exists. isLoading is left true, so a
        // later updateAdapter still dismisses the dialog and fixes visibility.
        if (loadingDialog != null) {
            loadingDialog.onError();
        }
    }

    public final void onImageLodaed() {
        // Posted to the UI thread because adapter notifications must run there. Any exception
        // during the redraw is swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    public final void updateAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        // Rebuilds the filtered list from AppsManager into a fresh mutable copy.
                        // The adapter never sees AppsManager's own collection.
                        adapter.setData(CollectionsKt.toMutableList(getShownApps()));
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Visibility is only re-evaluated on the first update after loading. Later
                    // updates just refresh rows.
                    if (isLoading) {
                        isLoading = false;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Example: the list is GONE and two apps are shown, so the list appears
                        // and the text hides. The list is VISIBLE and zero are shown, so the
                        // reverse happens. Any other combination leaves the views as they are.
                        if (findViewById(R.id.recyclerViewMooffers).getVisibility() == View.GONE) {
                            if (!getShownApps().isEmpty()) {
                                findViewById(R.id.recyclerViewMooffers).setVisibility(View.VISIBLE);
                                findViewById(R.id.textNoOffers).setVisibility(View.GONE);
                            }
                        } else {
                            if (getShownApps().isEmpty()) {
                                findViewById(R.id.recyclerViewMooffers).setVisibility(View.GONE);
                                findViewById(R.id.textNoOffers).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    private void createAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Three cases: shown apps exist, so the plain list is used. No apps at all, so the
                // loading state starts. Apps exist but all have show false, for example three
                // hidden apps, so the empty-list text appears at once.
                if (getShownApps().isEmpty()) {
                    if (AppsManager.Companion.getApps().size() == 0) {
                        isLoading = true;
                        loadingDialog();
                    } else {
                        ((RecyclerView) findViewById(R.id.recyclerViewMooffers)).setVisibility(View.GONE);
                        findViewById(R.id.textNoOffers).setVisibility(View.VISIBLE);
                    }
                }
                // The adapter is created even for an empty list, so a later updateAdapter always
                // has one to refill.
                adapter = new OffersAdapter(OffersActivity.this, CollectionsKt.toMutableList(getShownApps()));
                ((RecyclerView) findViewById(R.id.recyclerViewMooffers)).setAdapter(adapter);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // Only the apps flagged to be shown are listed in the offerwall
    private List<App> getShownApps() {
        // Builds a new list on every call, keeping AppsManager's order.
        List<App> shownApps = new ArrayList<>();
        for (App app : AppsManager.Companion.getApps()) {
            if (app.getShow()) {
                shownApps.add(app);
            }
        }
        return shownApps;
    }
}
