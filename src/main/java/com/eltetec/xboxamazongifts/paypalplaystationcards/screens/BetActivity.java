package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements.InterstitialAdController;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Coin betting screen. The player picks a stake, sees a win chance and a multiplier, and plays a
 * round against the coin balance.
 */
public final class BetActivity extends BaseActivity {

    /**
     * Stake in coins. The decrease button keeps it at 1 or more, and the increase button keeps it
     * at most a tenth of the balance.
     */
    private int bet = 1;
    /**
     * Shown chance, from 5 to 70. It is stored in preferences so reopening the screen keeps the
     * same odds.
     */
    private int winChance;
    private int reward;
    private HashMap viewCache;

    /**
     * Static accessors let the anonymous click callbacks reach the private state and methods.
     */
    public static final int getBet(BetActivity activity) {
        return activity.bet;
    }

    public static final void setBet(BetActivity activity, int value) {
        activity.bet = value;
    }

    public static final void launchMain(BetActivity activity, boolean isToOffers) {
        activity.openMain(isToOffers);
    }

    /**
     * Clears the task and finishes this screen so back navigation does not return here. isToOffers
     * travels as the "offers" extra.
     */
    private final void openMain(boolean isToOffers) {
        this.startActivity((new Intent((Context)this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("offers", isToOffers));
        this.finish();
    }

    public static final void playRound(BetActivity activity) {
        activity.playRound();
    }

    public static final void refreshBetText(BetActivity activity) {
        activity.refreshBetText();
    }

    private final void refreshBetText() {
        TextView betAmount = (TextView)this.findViewCached(R.id.betAmount);
        betAmount.setText((CharSequence)String.valueOf(this.bet));
    }

    /**
     * The stake is taken before the draw, so a win pays bet * reward gross. With bet 3 and reward
     * 2 the balance goes -3 then +6, net +3.
     */
    private final void playRound() {
        this.getCoinsManager().spendCoins(this.bet);
        // Pool of 100 outcomes; up to 7 of the shown winning chances are turned into losses
        ArrayList chances = new ArrayList();
        // The pool always holds 100 entries. For a shown 40%: 7 + 100 - 40 = 67 losses and 33
        // wins. At the minimum of 5% the cap equals the chance, giving 100 losses and no winning
        // entry.
        int cappedChance = this.winChance > 7?7:this.winChance;
        int count = cappedChance + 100 - this.winChance;

        for(int i = 0; i < count; ++i) {
            chances.add(false);
        }

        count = this.winChance - (this.winChance <= 7?this.winChance:7);

        for(int i = 0; i < count; ++i) {
            chances.add(true);
        }

        Object picked = chances.get((new Random()).nextInt(chances.size()));
        // A lost draw only counts as a loss once at least two wins have been paid out
        if(!((Boolean)picked).booleanValue() && ((Number)this.getPreferencesManager().get(PreferencesStore.keys.getNoRewardVideoKey(), Integer.valueOf(0))).intValue() >= 2) {
            DialogManager dialogs = this.getDialogsManager();
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            dialogs.showAlert(fragmentManager, "Ooops! You loose!", new Function0() {
                @Override
                public Object invoke() {
                    this.perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    InterstitialAdController adController = BetActivity.this.getDataProvider();
                    if(adController != null) {
                        adController.showAd(LoseDismissAction.INSTANCE);
                    }

                }
            });
        } else {
            // The counter read above grows by one on every paid round, including lost draws that
            // were paid because the counter was still below 2.
            this.getPreferencesManager().put(PreferencesStore.keys.getNoRewardVideoKey(), Integer.valueOf(((Number)this.getPreferencesManager().get(PreferencesStore.keys.getNoRewardVideoKey(), Integer.valueOf(0))).intValue() + 1));
            this.getCoinsManager().addCoins(this.bet * this.reward);
            DialogManager dialogs = this.getDialogsManager();
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            dialogs.showAlert(fragmentManager, "Congratulations! You got " + this.bet * this.reward + " Coins!", new Function0() {
                @Override
                public Object invoke() {
                    this.perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    InterstitialAdController adController = BetActivity.this.getDataProvider();
                    if(adController != null) {
                        adController.showAd(WinDismissAction.INSTANCE);
                    }

                }
            });

            // Only the winning branch advances the achievement.
            this.advanceAchievement(5);
        }

        // The balance view refresh is posted to the UI thread.
        this.runOnUiThread((Runnable)(new Runnable() {
            @Override
            public final void run() {
                BetActivity.this.updateCoinsView();
            }
        }));
        // Odds and multiplier are rolled again after every round, win or lose.
        this.rollWinChance();
        this.updateReward();
    }

    private final void rollWinChance() {
        // nextInt(66) + 5 gives 5..70 inclusive and never 0. onCreate relies on this to tell
        // "nothing stored" apart.
        this.winChance = (new Random()).nextInt(66) + 5;
        this.getPreferencesManager().put(PreferencesStore.keys.getBetGamesPlayedKey(), Integer.valueOf(this.winChance));
        TextView winChanceText = (TextView)this.findViewCached(R.id.winChance);
        winChanceText.setText((CharSequence)(this.winChance + "%"));
    }

    private final void updateReward() {
        // Lower odds pay more: 30% and up pays 2x, 10..29 pays 3x, and below 10 pays 4x.
        if(this.winChance >= 70) {
            this.reward = 2;
        } else if(this.winChance >= 60) {
            this.reward = 2;
        } else if(this.winChance >= 50) {
            this.reward = 2;
        } else if(this.winChance >= 40) {
            this.reward = 2;
        } else if(this.winChance >= 30) {
            this.reward = 2;
        } else if(this.winChance >= 20) {
            this.reward = 3;
        } else if(this.winChance >= 10) {
            this.reward = 3;
        } else {
            this.reward = 4;
        }

        TextView betReward = (TextView)this.findViewCached(R.id.betReward);
        betReward.setText((CharSequence)(this.reward + "X"));
    }

    @Override
    public View findViewCached(int viewId) {
        // The cache is created lazily. A null lookup is stored too, but get returns null for it
        // again, so that id is looked up afresh on the next call.
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @OnClick({R.id.play, R.id.increase, R.id.decrease})
    public final void bet(final View v) {
        this.getAnimationsManager().playBounce(v, NoOpBetAction.INSTANCE, new Function0() {
            @Override
            public Object invoke() {
                this.perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                Integer amount;
                boolean canBet;
                switch(v.getId()) {
                    case R.id.decrease:
                        amount = Integer.valueOf((bet));
                        amount -= 1;
                        // The minimum stake is 1 coin.
                        if(amount.intValue() >= 1) {
                            Integer newBet = Integer.valueOf((bet));
                            newBet -= 1;
                            setBet(BetActivity.this, newBet.intValue());
                        } else {
                            DialogManager dialogs = getDialogsManager();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            dialogs.showAlert(fragmentManager, "Can't be smaller than 1 Coin!", new Function0() {
                                @Override
                                public Object invoke() {
                                    this.perform();
                                    return Unit.INSTANCE;
                                }

                                public final void perform() {
                                    InterstitialAdController adController = BetActivity.this.getDataProvider();
                                    if (adController != null) {
                                        adController.showAd(MinBetDismissAction.INSTANCE);
                                    }

                                }
                            });
                        }

                        refreshBetText(BetActivity.this);
                        break;
                    case R.id.increase:
                        // A bet may not exceed a tenth of the balance
                        amount = Integer.valueOf((getCoinsManager().getCoins()));
                        Integer divisor = Integer.valueOf((10));
                        // Integer division applies here. With 25 coins the cap is 2, so the stake
                        // can rise to 2 but not to 3.
                        if(amount.intValue() / divisor.intValue() >= Integer.valueOf((bet)).intValue() + 1) {
                            amount = Integer.valueOf((bet));
                            amount += 1;
                            setBet(BetActivity.this, amount.intValue());
                        } else {
                            DialogManager dialogs = getDialogsManager();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            dialogs.showAlert(fragmentManager, "You can't bet more than 10% of your balance!",
                                    new Function0() {
                                        @Override
                                        public Object invoke() {
                                            this.perform();
                                            return Unit.INSTANCE;
                                        }

                                        public final void perform() {
                                            InterstitialAdController adController = BetActivity.this.getDataProvider();
                                            if (adController != null) {
                                                adController.showAd(MaxBetDismissAction.INSTANCE);
                                            }

                                        }
                                    });
                        }

                        refreshBetText(BetActivity.this);
                        break;
                    case R.id.play:
                        // Play needs a positive balance, a stake not above it, and the same
                        // tenth-of-balance cap. Below 10 coins the cap is 0, so no stake passes. A
                        // stake above the balance gets the "Not enough" alert; one within the
                        // balance but over the cap gets the 10% alert.
                        canBet = false;
                        amount = Integer.valueOf((getCoinsManager().getCoins()));
                        if(amount.intValue() >= 1) {
                            canBet = getCoinsManager().getCoins() >= Integer.valueOf((bet)).intValue();
                        }

                        if(canBet) {
                            Integer balance = Integer.valueOf((getCoinsManager().getCoins()));
                            Integer tenthDivisor = Integer.valueOf((10));
                            if(balance.intValue() / tenthDivisor.intValue() >= Integer.valueOf((bet)).intValue()) {
                                playRound(BetActivity.this);
                            } else {
                                DialogManager dialogs = getDialogsManager();
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                dialogs.showAlert(fragmentManager, "You can't bet more than 10% of your balance!",
                                        new Function0() {
                                            @Override
                                            public Object invoke() {
                                                this.perform();
                                                return Unit.INSTANCE;
                                            }

                                            public final void perform() {
                                                InterstitialAdController adController = BetActivity.this.getDataProvider();
                                                if (adController != null) {
                                                    adController.showAd(InsufficientCoinsDismissAction.INSTANCE);
                                                }

                                            }
                                        });
                            }
                        } else {
                            DialogManager dialogs = getDialogsManager();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            dialogs.showAlert(fragmentManager, "Not enough Coins to bet!", new Function0() {
                                @Override
                                public Object invoke() {
                                    this.perform();
                                    return Unit.INSTANCE;
                                }

                                public final void perform() {
                                    InterstitialAdController adController = BetActivity.this.getDataProvider();
                                    if (adController != null) {
                                        adController.showAd(NotEnoughCoinsDismissAction.INSTANCE);
                                    }

                                }
                            });
                        }
                }

            }
        });
    }

    @OnClick({R.id.homeBtn, R.id.offersInfo})
    public final void controls(final View v) {
        this.getAnimationsManager().playBounce(v, NoOpControlsAction.INSTANCE, new Function0() {
            @Override
            public Object invoke() {
                this.perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                switch(v.getId()) {
                    // Home opens the main screen without offers. Close opens it with offers.
                    case R.id.homeBtn:
                        launchMain(BetActivity.this, false);
                        break;
                    case R.id.close:
                        launchMain(BetActivity.this, true);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        this.openMain(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bet);
        this.initCoinsView();
        this.bindViews();
        this.initActivityHelper();
        TextView toolbarText = (TextView)this.findViewCached(R.id.toolbarText);
        toolbarText.setText((CharSequence)"Big Rewards");
        // A stored value of 0 means no chance has been saved yet, because a rolled chance is at
        // least 5.
        int savedChance = this.getPreferencesManager().get(PreferencesStore.keys.getBetGamesPlayedKey(), 0);
        if(savedChance == 0) {
            this.rollWinChance();
        } else {
            this.winChance = savedChance;
            TextView winChanceText = (TextView)this.findViewCached(R.id.winChance);
            winChanceText.setText((CharSequence)(this.winChance + "%"));
        }

        // Reward and stake text are set only after the chance is known, because the reward depends
        // on it.
        this.updateReward();
        this.refreshBetText();
    }
}
