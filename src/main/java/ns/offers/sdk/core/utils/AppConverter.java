package ns.offers.sdk.core.utils;

import a.f_2;
import a.i.e;

import java.util.ArrayList;
import java.util.List;

import ns.offers.sdk.data.App;

public final class AppConverter {
  private static final String APP_SPLITTER = "||@\\|/@||";
  private static final String APP_DATA_SPLITTER = "+|-|+";
  public static final String HOST_SPLITTER = ",";
  public static AppConverter INSTANCE;

  /**
   * Each record needs six fields: name, package, keywords, price (integer), icon, rate. An example
   * is "A+|-|+p+|-|+k+|-|+5+|-|+i+|-|+true". Both sendInstalled and show are forced to true.
   */
  public final List<App> convert(String data) {
    List<App> list = (List) (new ArrayList());

    boolean flag;
    if (((CharSequence)data).length() == 0) {
      flag = true;
    } else {
      flag = false;
    }

    // On the first bad record, fields that are missing or a price that is not a number, parsing
    // stops. Apps added before it are still returned. Empty input gives an empty list.
    try {
      if (flag == false) {
        List split = e.a((CharSequence) data, new String[]{"||@\\|/@||"}, false, 0, 6, null);

        for (Object appData : split) {
          List fields = e.a((CharSequence) appData, new String[]{"+|-|+"}, false, 0, 6, null);
          list.add(new App((String) fields.get(0), (String) fields.get(1), (String) fields.get(2),
                  Integer.parseInt((String) fields.get(3)), (String) fields.get(4),
                  Boolean.parseBoolean((String) fields.get(5)), true, true));
        }
      }
    } catch (Exception ignored) {
    }

    return list;
  }

  /**
   * Only the first two comma pieces are used. Fewer than two, for example "h1", gives ("", "").
   */
  public final f_2<String, String> getHosts(String hostStr) {
    f_2 pair;
    try {
      pair = new f_2<>(e.a((CharSequence)hostStr, new String[]{HOST_SPLITTER}, false, 0, 6, null).get(0), e.a((CharSequence)hostStr, new String[]{HOST_SPLITTER}, false, 0, 6, null).get(1));
    } catch (Exception e) {
     pair = new f_2<>("", "");
    }

    return pair;
  }

  static {
    new AppConverter();
  }

  /**
   * The static initializer builds the single instance that INSTANCE points to.
   */
  private AppConverter() {
    INSTANCE = this;
  }
}
