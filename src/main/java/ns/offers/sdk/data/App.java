/*
 * Holds one offered app's data as mutable fields with plain getters and setters. Serializable lets
 * it be written with Java serialization, so every field must stay serializable. The string fields
 * start as empty strings only under the no-argument constructor; the full constructor stores
 * whatever it gets, null included.
 */
package ns.offers.sdk.data;

import java.io.Serializable;

public class App implements Serializable {
  private String appName = "";
  private String appPackage = "";
  private String appKeywords = "";
  /**
   * Defaults to 0, and the three flags to false, when the no-argument constructor is used.
   */
  private int appPrice;
  private String appIcon = "";
  private boolean appRate;
  /**
   * AppsChecker broadcasts an installed app's package only when both sendInstalled and show are
   * true. AppConverter sets both to true for every record it parses.
   */
  private boolean sendInstalled;
  private boolean show;

  public App() {
  }

  /**
   * Arguments follow field order and are stored unchecked.
   */
  public App(String appName, String appPackage, String appKeywords, int appPrice, String appIcon, boolean appRate, boolean sendInstalled, boolean show) {
    this.appName = appName;
    this.appPackage = appPackage;
    this.appKeywords = appKeywords;
    this.appPrice = appPrice;
    this.appIcon = appIcon;
    this.appRate = appRate;
    this.sendInstalled = sendInstalled;
    this.show = show;
  }

  public final String getAppName() {
    return this.appName;
  }

  public final void setAppName(String appName) {
    this.appName = appName;
  }

  public final String getAppPackage() {
    return this.appPackage;
  }

  public final void setAppPackage(String appPackage) {
    this.appPackage = appPackage;
  }

  public final String getAppKeywords() {
    return this.appKeywords;
  }

  public final void setAppKeywords(String appKeywords) {
    this.appKeywords = appKeywords;
  }

  public final int getAppPrice() {
    return this.appPrice;
  }

  public final void setAppPrice(int appPrice) {
    this.appPrice = appPrice;
  }

  public final String getAppIcon() {
    return this.appIcon;
  }

  public final void setAppIcon(String appIcon) {
    this.appIcon = appIcon;
  }

  public final boolean getAppRate() {
    return this.appRate;
  }

  public final void setAppRate(boolean appRate) {
    this.appRate = appRate;
  }

  public final boolean getSendInstalled() {
    return this.sendInstalled;
  }

  public final void setSendInstalled(boolean sendInstalled) {
    this.sendInstalled = sendInstalled;
  }

  public final boolean getShow() {
    return this.show;
  }

  public final void setShow(boolean show) {
    this.show = show;
  }
}
