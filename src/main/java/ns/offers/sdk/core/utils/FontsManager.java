/*
 * Loads three typefaces from the app's assets when constructed and applies one to a text view by
 * weight code. Each FontsManager reads the three font files again, so callers that build a new
 * instance per view pay that cost every time. Companion holds no members.
 */
package ns.offers.sdk.core.utils;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class FontsManager {
  public static final int LIGHT = 1;
  public static final int BOLD = 3;
  public static final int MEDIUM = 2;
  /**
   * Pairs each weight code with its typeface, in the order BOLD, MEDIUM, LIGHT.
   */
  private final ArrayList<Pair<Integer, Typeface>> fonts;
  public static final FontsManager.Companion Companion = new FontsManager.Companion(null);

  /**
   * A type other than LIGHT, MEDIUM or BOLD throws NoSuchElementException, and the view is left
   * unchanged.
   */
  public final void setFont(TextView view, int type) {
    Intrinsics.checkParameterIsNotNull(view, "view");
                  for (Object entry : fonts)
      {
        // The first entry whose code matches wins. For example, MEDIUM (2) skips the BOLD entry
        // (3) and sets the medium typeface.
        if (((Number) ((Pair) entry).getFirst()).intValue() == type) {
          view.setTypeface((Typeface) ((Pair) entry).getSecond());
          return;
        }
      }
    throw new NoSuchElementException("Collection contains no element matching the predicate.");
  }

  public FontsManager(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    fonts = new ArrayList<>();
    fonts.add(new Pair<>(BOLD, Typeface.createFromAsset(context.getAssets(), "fonts/encode-sans.compressed-bold.ttf")));
    fonts.add(new Pair<>(MEDIUM, Typeface.createFromAsset(context.getAssets(), "fonts/encode-sans.compressed-medium.ttf")));
    fonts.add(new Pair<>(LIGHT, Typeface.createFromAsset(context.getAssets(), "fonts/encode-sans.compressed-light.ttf")));
  }
  /**
   * The marker constructor only forwards to the private one, so instances carry no state.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
