/*
 * Holds a seed, five integer color arrays and two lists of foreground and background color infos,
 * exposed through getters, and renders them all as a JSON-like multi-line string in toString. The
 * arrays are final and start with length zero, and nothing in this class replaces them or sets the
 * seed. toString turns each array into text with joinToString and a per-element converter, then
 * fills one template built with a StringBuilder.
 */
package com.android.wallpaper.util;

import androidx.annotation.Keep;

import kotlin.collections.ArraysKt;

import com.android.customization.model.color.ColorCustomOption;

import java.util.ArrayList;

import iconpreview.ColorSubSchemeFunction;
import iconpreview.FunctionAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Keep tells code shrinkers to retain this class and its members.
 */
@Keep
public final class ColorSubScheme {
   private final int[] accent1 = new int[0];
   private final int[] accent2 = new int[0];
   private final int[] accent3 = new int[0];
   private final int[] neutral1 = new int[0];
   private final int[] neutral2 = new int[0];
   /**
    * The getters return these same list instances, so callers that add to them change this
    * object's state.
    */
   private final ArrayList<ColorCustomOption.ColorCustomInfo> fgColors = new ArrayList<>();
   private final ArrayList<ColorCustomOption.ColorCustomInfo> bgColors = new ArrayList<>();
   private int seed;

	public ColorSubScheme() {
	}

	// Bridges to the separator lambdas used when joining the color arrays
	public static final CharSequence separatorOne(int i) { return separatorOneText(i); }
    /**
     * Each separator method ignores its argument and delegates to a private counterpart that
     * returns ",", so any element passed through one of them is printed as a single comma.
     */
    public static final CharSequence separatorTwo(int i) { return separatorTwoText(i); }
    public static final CharSequence separatorThree(int i) { return separatorThreeText(i); }
    public static final CharSequence separatorFour(int i) { return separatorFourText(i); }
    public static final CharSequence separatorFive(int i) { return separatorFiveText(i); }

   public final int[] getAccent1() {
      return this.accent1;
   }

   public final int[] getAccent2() {
      return this.accent2;
   }

   public final int[] getAccent3() {
      return this.accent3;
   }
   
   public final ArrayList<ColorCustomOption.ColorCustomInfo> getBgColors() {
      return this.bgColors;
   }

   public final ArrayList<ColorCustomOption.ColorCustomInfo> getFgColors() {
      return this.fgColors;
   }

   public final int[] getNeutral1() {
      return this.neutral1;
   }

   public final int[] getNeutral2() {
      return this.neutral2;
   }

   public final int getSeed() {
      return this.seed;
   }

   @Override
   public String toString() {
      int i = this.seed;

      // Kotlin's joinToString with its defaults (", " between items, no limit); each item shows
      // as its separator lambda's text.
      String str1 = ArraysKt.joinToString(this.accent1, ", ", "", "", -1, "...", (Function1) new ColorSubSchemeFunction(1));

      // Every accent2 element becomes "," and elements are joined with ", ", so a three-element
      // array prints as ",, ,, ," and an empty array prints as nothing between the brackets.
      String str2 = ArraysKt.joinToString(this.accent2, ", ", "", "", -1, "...", (Integer c) -> separatorOne(c));

      String str3 = ArraysKt.joinToString(this.accent3, ", ", "", "", -1, "...", (Integer c) -> separatorFour(c));

      String str4 = ArraysKt.joinToString(this.neutral1, ", ", "", "", -1, "...", (Function1) new FunctionAdapter(1));

      String str5 = ArraysKt.joinToString(this.neutral2, ", ", "", "", -1, "...", (Function1) new ColorSubSchemeFunction(2));

      ArrayList fgColors = this.fgColors;
      ArrayList bgColors = this.bgColors;

      // trimIndent drops the whitespace-only last line, but the opening "{" line has no indent, so
      // the common indent is zero and the 16-space indents of the inner lines stay in the result.
      StringBuilder builder = new StringBuilder("{\n                \"seed\":").append(i)
            .append(",\n                \"accent1\":[").append(str1).append("],\n                \"accent2\":[");
      builder.append(str2).append("],\n                \"accent3\":[").append(str3)
            .append("],\n                \"neutral1\":[");
      builder.append(str4).append("],\n                \"neutral2\":[").append(str5)
            .append("],\n                \"fgColors::");
      // Both lists are appended through ArrayList.toString, which prints "[a, b]" using each
      // element's own toString.
      String str6 = StringsKt.trimIndent(builder.append(fgColors).append(",\n                \"bgColors\":")
            .append(bgColors).append("\n            }\n        ").toString());
      return str6;
   }

   private static final CharSequence separatorFiveText(int i) {
      return ",";
   }

   private static final CharSequence separatorOneText(int i) {
      return ",";
   }

   private static final CharSequence separatorFourText(int i) {
      return ",";
   }

   private static final CharSequence separatorThreeText(int i) {
      return ",";
   }

   private static final CharSequence separatorTwoText(int i) {
      return ",";
   }
}
