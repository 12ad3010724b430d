/*
 * Turns a delimited string of app records into App objects and splits a comma-separated host
 * string into two parts. Both methods fall back to an empty result instead of throwing. Callers
 * reach them through INSTANCE, which the private constructor sets when the class loads.
 */
package ns.offers.sdk.core.utils;

import kotlin.Pair;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import ns.offers.sdk.data.App;

public final class AppConverter {
  private static final String APP_SPLITTER = "||@\\|/@||";
  private static final String APP_DATA_SPLITTER = "+|-|+";
  public static final String HOST_SPLITTER = ",";
  public static AppConverter INSTANCE;

  public final List<App> convert(String data) {
    List<App> list = (List) (new ArrayList());

    boolean flag;
    // An empty input skips splitting and returns the empty list.
    if (((CharSequence)data).length() == 0) {
      flag = true;
    } else {
      flag = false;
    }

    try {
      if (flag == false) {
        List split = StringsKt.split(data, new String[]{APP_SPLITTER}, false, 0);

        for (Object appData : split) {
          List fields = StringsKt.split((CharSequence) appData, new String[]{APP_DATA_SPLITTER}, false, 0);
          // A record needs six fields: name, package, keywords, integer price, icon and a rate
          // flag that is false unless it reads "true". A short record or non-numeric price throws,
          // and the catch keeps only the apps parsed before it.
          list.add(new App((String) fields.get(0), (String) fields.get(1), (String) fields.get(2),
                  Integer.parseInt((String) fields.get(3)), (String) fields.get(4),
                  Boolean.parseBoolean((String) fields.get(5)), true, true));
        }
      }
    } catch (Exception ignored) {
    }

    return list;
  }

  public final Pair<String, String> getHosts(String hostStr) {
    Pair pair;
    try {
      // Only the first two parts are used: "a,b,c" gives ("a", "b"), while "a" has no second part
      // and yields ("", "").
      pair = new Pair<>(StringsKt.split(hostStr, new String[]{HOST_SPLITTER}, false, 0).get(0), StringsKt.split(hostStr, new String[]{HOST_SPLITTER}, false, 0).get(1));
    } catch (Exception e) {
     pair = new Pair<>("", "");
    }

    return pair;
  }

  static {
    new AppConverter();
  }

  private AppConverter() {
    INSTANCE = this;
  }
}
