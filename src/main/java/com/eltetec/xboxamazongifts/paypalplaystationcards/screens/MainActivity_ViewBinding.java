/*
 * Wires twenty-one clickable views in MainActivity's layout to five handler methods: back,
 * controls, offersClick, fastOffers and controlMain. The constructor looks up each view by id in
 * source, which must hold all of them, keeps the view in a field and sets a
 * DebouncingOnClickListener that forwards the clicked view to its handler. unbind undoes this
 * once: it drops the activity reference, removes every listener and clears every field, and a
 * second call throws. Several ids share one handler, so the handler gets the clicked view as its
 * only clue to which button fired.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

/**
 * Holds the activity and one View per bound id until unbind; the view fields exist so that unbind
 * can reach each view again.
 */
public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * Field names do not follow the ids: backView holds R.id.profileBtn, backAltView holds
   * R.id.offersInfo, controlsView holds R.id.roulette and controlMainView holds R.id.rateus.
   */
  private View backView;

  private View backAltView;

  private View redeemView;

  private View freecoinsView;

  private View controlsView;

  private View profileView;

  private View superrewardsView;

  private View claimView;

  private View slotsView;

  private View offer1View;

  private View offer2View;

  private View offer3View;

  private View offer4View;

  private View offer5View;

  private View offer6View;

  private View offer7View;

  private View bestOffersView;

  private View hotOffersView;

  private View logoutView;

  private View shareView;

  private View controlMainView;

  /**
   * Every lookup uses findRequiredView, so a layout lacking any of the twenty-one ids makes the
   * constructor throw partway through, with the views looked up before it already holding
   * listeners that point at target.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    // The description string is used only in the error raised when the id is missing.
    View back = Utils.findRequiredView(source, R.id.profileBtn, "method 'back'");
    this.backView = back;
    // The listener calls through the captured target parameter, not the field, so clearing
    // this.target in unbind would not on its own stop clicks; removing the listener does.
    // DebouncingOnClickListener routes clicks to doClick and drops rapid repeat clicks.
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.back(v);
      }
    });
    // R.id.offersInfo also goes to back, so back receives either this view or the profileBtn view.
    View backAlt = Utils.findRequiredView(source, R.id.offersInfo, "method 'back'");
    this.backAltView = backAlt;
    backAlt.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.back(v);
      }
    });
    // Seven ids, redeem through slots, all call controls(v); the order of the lookups here only
    // decides which missing id is reported first.
    View redeem = Utils.findRequiredView(source, R.id.redeem, "method 'controls'");
    this.redeemView = redeem;
    redeem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controls(v);
      }
    });
    View freecoins = Utils.findRequiredView(source, R.id.freecoins, "method 'controls'");
    this.freecoinsView = freecoins;
    freecoins.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controls(v);
      }
    });
    // The roulette id is stored in controlsView; the local name follows the handler, not the id.
    View controls = Utils.findRequiredView(source, R.id.roulette, "method 'controls'");
    this.controlsView = controls;
    controls.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controls(v);
      }
    });
    View profile = Utils.findRequiredView(source, R.id.profile, "method 'controls'");
    this.profileView = profile;
    profile.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controls(v);
      }
    });
    View superrewards = Utils.findRequiredView(source, R.id.superrewards, "method 'controls'");
    this.superrewardsView = superrewards;
    superrewards.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controls(v);
      }
    });
    View claim = Utils.findRequiredView(source, R.id.claim, "method 'controls'");
    this.claimView = claim;
    claim.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controls(v);
      }
    });
    View slots = Utils.findRequiredView(source, R.id.slots, "method 'controls'");
    this.slotsView = slots;
    slots.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controls(v);
      }
    });
    // offer_1 to offer_7 all go to offersClick(v). Nothing here loops over ids, so an eighth offer
    // would need its own field, lookup, listener and matching unbind lines.
    View offer1 = Utils.findRequiredView(source, R.id.offer_1, "method 'offersClick'");
    this.offer1View = offer1;
    offer1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.offersClick(v);
      }
    });
    View offer2 = Utils.findRequiredView(source, R.id.offer_2, "method 'offersClick'");
    this.offer2View = offer2;
    offer2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.offersClick(v);
      }
    });
    View offer3 = Utils.findRequiredView(source, R.id.offer_3, "method 'offersClick'");
    this.offer3View = offer3;
    offer3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.offersClick(v);
      }
    });
    View offer4 = Utils.findRequiredView(source, R.id.offer_4, "method 'offersClick'");
    this.offer4View = offer4;
    offer4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.offersClick(v);
      }
    });
    View offer5 = Utils.findRequiredView(source, R.id.offer_5, "method 'offersClick'");
    this.offer5View = offer5;
    offer5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.offersClick(v);
      }
    });
    View offer6 = Utils.findRequiredView(source, R.id.offer_6, "method 'offersClick'");
    this.offer6View = offer6;
    offer6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.offersClick(v);
      }
    });
    View offer7 = Utils.findRequiredView(source, R.id.offer_7, "method 'offersClick'");
    this.offer7View = offer7;
    offer7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.offersClick(v);
      }
    });
    // bestOffers and hotOffers share fastOffers(v) and differ only in the view they pass.
    View bestOffers = Utils.findRequiredView(source, R.id.bestOffers, "method 'fastOffers'");
    this.bestOffersView = bestOffers;
    bestOffers.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.fastOffers(v);
      }
    });
    View hotOffers = Utils.findRequiredView(source, R.id.hotOffers, "method 'fastOffers'");
    this.hotOffersView = hotOffers;
    hotOffers.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.fastOffers(v);
      }
    });
    // logout, share and rateus all call controlMain(v).
    View logout = Utils.findRequiredView(source, R.id.logout, "method 'controlMain'");
    this.logoutView = logout;
    logout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controlMain(v);
      }
    });
    View share = Utils.findRequiredView(source, R.id.share, "method 'controlMain'");
    this.shareView = share;
    share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controlMain(v);
      }
    });
    // The rateus view is kept in controlMainView, which is named after the handler rather than the
    // id.
    View controlMain = Utils.findRequiredView(source, R.id.rateus, "method 'controlMain'");
    this.controlMainView = controlMain;
    controlMain.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MainActivity activity = target;
        activity.controlMain(v);
      }
    });
  }

  /**
   * Once this has run, the binding holds no views and no activity.
   */
  @Override
  public void unbind() {
    // A null target means unbind has already run, so a second call throws IllegalStateException
    // instead of failing on the nulled view fields below.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first marks the binding as spent before any view is touched.
      this.target = null;
      // Each view loses its listener before its field is cleared; the view may live on in the
      // activity's hierarchy, and with its listener still set it would keep calling into the
      // activity.
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.backAltView.setOnClickListener(null);
      this.backAltView = null;
      this.redeemView.setOnClickListener(null);
      this.redeemView = null;
      this.freecoinsView.setOnClickListener(null);
      this.freecoinsView = null;
      this.controlsView.setOnClickListener(null);
      this.controlsView = null;
      this.profileView.setOnClickListener(null);
      this.profileView = null;
      this.superrewardsView.setOnClickListener(null);
      this.superrewardsView = null;
      this.claimView.setOnClickListener(null);
      this.claimView = null;
      this.slotsView.setOnClickListener(null);
      this.slotsView = null;
      this.offer1View.setOnClickListener(null);
      this.offer1View = null;
      this.offer2View.setOnClickListener(null);
      this.offer2View = null;
      this.offer3View.setOnClickListener(null);
      this.offer3View = null;
      this.offer4View.setOnClickListener(null);
      this.offer4View = null;
      this.offer5View.setOnClickListener(null);
      this.offer5View = null;
      this.offer6View.setOnClickListener(null);
      this.offer6View = null;
      this.offer7View.setOnClickListener(null);
      this.offer7View = null;
      this.bestOffersView.setOnClickListener(null);
      this.bestOffersView = null;
      this.hotOffersView.setOnClickListener(null);
      this.hotOffersView = null;
      this.logoutView.setOnClickListener(null);
      this.logoutView = null;
      this.shareView.setOnClickListener(null);
      this.shareView = null;
      this.controlMainView.setOnClickListener(null);
      this.controlMainView = null;
    }
  }
}
