/*
 * Builds a dialog that shows a money amount, given in hundredths, and an optional scrolling text
 * line, picking its layout by resource name when the constructor calls initView. If the main
 * layout name does not resolve, a smaller wrap-content layout is used; otherwise a RelativeLayout
 * root is inflated and its children are placed by code, based on an integer style setting and
 * whether the screen is wider than tall. Two views forward their clicks to listeners held in the
 * message and adInfo fields. adLoadedCallback and reshowMessageTask each store one of those
 * listeners and show or hide the view that forwards it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;

import java.text.DecimalFormat;

import app.cache.store.clock.util.Logger2;
import app.cache.store.clock.util.ParamParser;

public class AmountDialog extends Dialog
{
  /**
   * Only found in the fallback layout path; showRatio makes it visible together with ratioView.
   */
  public ImageView ratioIcon;

  /**
   * Forwards its clicks to adInfo; it starts hidden and reshowMessageTask toggles its visibility.
   */
  public View adTracker;
  public TextView titleView;
  /**
   * A resource id, not a flag; in style 1 it is the anchor that clickEnabled is placed below.
   */
  public int buttonEnabled;
  /**
   * A resource id, not a flag; in style 0 it is the anchor that recordEnabled is placed below.
   */
  public int closeOnTap;
  public LinearLayout clickEnabled;
  /**
   * Listener that progressDialog clicks are passed to; while null, those clicks do nothing.
   */
  public View.OnClickListener message = null;

  public ImageView topImage;
  public TextView ratioView;
  public TextView amountLabel;

  public LinearLayout contentLayout;

  public TextView textLabel;
  public ImageView closeImage;
  /**
   * 0 places recordEnabled under clickEnabled, 1 does the reverse, and any other value keeps the
   * positions from the layout XML.
   */
  public int layoutStyle;
  public LinearLayout recordEnabled;
  /**
   * Forwards its clicks to message; it starts hidden until adLoadedCallback gets a non-null
   * listener.
   */
  public View progressDialog;
  public View.OnClickListener adInfo = null;

  /**
   * amount is in hundredths, so 1234 is shown as 12.34; text must not be null, because initView
   * calls text.length().
   */
  public AmountDialog(Context context, int amount, String text)
  {
    super(context);
    initView(context, amount, text);
  }

  /**
   * An empty title is ignored, and a null one would throw. titleView is assigned only in the
   * fallback path, so with the main layout this call changes nothing.
   */
  @Override
  public void setTitle(CharSequence title)
  {
    if (title.length() <= 0)
      return;
    if (this.titleView != null)
    {
      this.titleView.setText(title);
      return;
    }
  }

  /**
   * A null listener hides progressDialog and clears the stored listener; a non-null one shows the
   * view and receives its later clicks.
   */
  public void adLoadedCallback(View.OnClickListener listener)
  {
    this.progressDialog.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    this.message = listener;
  }

  /**
   * The ratio is a fraction turned into a whole percent by truncation: 0.256 gives 25.6, which
   * becomes 25. Zero or negative ratios are ignored. So is every call on a main-layout dialog,
   * because ratioView is set only in the fallback path.
   */
  public void showRatio(float ratio)
  {
    if (ratio <= 0.0F || this.ratioView == null)
      return;
    this.ratioView.setText(HexDecryptUtils.decrypt(new byte[]{}, 148) + (int)(ratio * 100.0F) + HexDecryptUtils.decrypt(new byte[]{}, 9));
    this.ratioView.setVisibility(View.VISIBLE);
    this.ratioIcon.setVisibility(View.VISIBLE);
  }

  /**
   * Works like adLoadedCallback but for adTracker and adInfo: null hides the view, non-null shows
   * it and routes its clicks.
   */
  public void reshowMessageTask(View.OnClickListener listener)
  {
    this.adTracker.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    this.adInfo = listener;
  }

  /**
   * getIdentifier returns 0 when no resource has that name, so layoutId decides which of the two
   * layout paths below runs.
   */
  public void initView(final Context context, int amount, String text)
  {
    int layoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 155), getContext().getPackageName());
    // The last argument, 0, matches the style handled first below.
    this.layoutStyle = ParamParser.getInt(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 232), 0);
    String styleLog = Base64DecryptUtils.decrypt(new byte[]{}, 225) + this.layoutStyle + Base64DecryptUtils.decrypt(new byte[]{}, 239) + amount;
    Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 5), styleLog, null);
    // Without the custom layout, fall back to the simple wrap-content dialog
    if (layoutId <= 0)
    {
      String packageName = context.getPackageName();
      Window dialogWindow = getWindow();
      WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
      dialogWindow.setGravity(Gravity.CENTER);
      // -2 is WRAP_CONTENT for both sides, so the centred window takes the size of the inflated
      // content.
      attributes.width = -2;
      attributes.height = -2;
      dialogWindow.setAttributes(attributes);
      int fallbackLayoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 66), context.getPackageName());
      // Inflated with no parent, so the window attributes set above control the size, not the
      // root's XML layout parameters.
      ViewGroup contentView = (ViewGroup)LayoutInflater.from(context).inflate(fallbackLayoutId, null);
      ((TextView)contentView.findViewById(R.id.txt_kfdh)).setText(HexDecryptUtils.decrypt(new byte[]{}, 173));
      setContentView(contentView);
      int backgroundId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 155), packageName);
      getWindow().setBackgroundDrawableResource(backgroundId);
      // Zero or negative amounts leave the amount view as the layout defines it. For example, 250
      // is formatted as 2.50 by the pattern, then a suffix is appended.
      if (amount > 0)
      {
        DecimalFormat amountFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 76));
        TextView amountView = (TextView)findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 238), context.getPackageName()));
        if (amountView != null)
          amountView.setText(amountFormat.format(amount / 100.0D) + HexDecryptUtils.decrypt(new byte[]{}, 191));
      }
      if (text.length() > 0)
      {
        TextView textView = (TextView)findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 99), context.getPackageName()));
        if (textView != null)
        {
          // A marquee only runs while its view has focus or is selected, so the view is made
          // focusable and asks for focus; -1 repeats the scroll without end.
          textView.setHorizontallyScrolling(true);
          textView.setMarqueeRepeatLimit(-1);
          textView.setClickable(true);
          textView.setFocusableInTouchMode(true);
          textView.requestFocus();
          textView.setText(text);
        }
      }
      // ratioView and ratioIcon are found only here, which is why showRatio has an effect only in
      // this path.
      this.ratioView = ((TextView)findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 237), context.getPackageName())));
      this.ratioIcon = ((ImageView)findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 38), context.getPackageName())));
      ImageButton closeButton = (ImageButton)findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 28), context.getPackageName()));
      if (closeButton != null)
        closeButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
{
  AmountDialog.this.dismiss();
}
        });
      this.adTracker = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 229), context.getPackageName()));
      if (this.adTracker != null)
        this.adTracker.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
{
  if (AmountDialog.this.adInfo != null)
    adInfo.onClick(view);
}
        });
      // Hidden until reshowMessageTask supplies a listener.
      this.adTracker.setVisibility(View.GONE);
      this.progressDialog = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 60), context.getPackageName()));
      if (this.progressDialog != null)
        this.progressDialog.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
{
  if (AmountDialog.this.message != null)
    message.onClick(view);
}
        });
      // Hidden until adLoadedCallback supplies a listener.
      this.progressDialog.setVisibility(View.GONE);
      // titleView is assigned only here, which is what setTitle depends on.
      this.titleView = ((TextView)findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 115), context.getPackageName())));
      return;
    }
    // Main path: this RelativeLayout is the root whose children are repositioned below.
    RelativeLayout rootView = (RelativeLayout)LayoutInflater.from(getContext()).inflate(layoutId, null);
    int contentId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 73), getContext().getPackageName());
    int topImageId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 159), getContext().getPackageName());
    this.contentLayout = (LinearLayout)rootView.findViewById(contentId);
    this.topImage = (ImageView)rootView.findViewById(topImageId);
    this.textLabel = ((TextView)rootView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 174), getContext().getPackageName())));
    this.amountLabel = ((TextView)rootView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 121), getContext().getPackageName())));
    this.adTracker = rootView.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 54), getContext().getPackageName()));
    this.progressDialog = rootView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 98), getContext().getPackageName()));
    this.closeImage = ((ImageView)rootView.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 184), getContext().getPackageName())));
    // These ids are kept in fields because they serve twice: to look up the two LinearLayouts and
    // as the anchors of RelativeLayout.BELOW rules.
    this.closeOnTap = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 40), getContext().getPackageName());
    this.buttonEnabled = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 170), getContext().getPackageName());
    this.clickEnabled = ((LinearLayout)rootView.findViewById(this.closeOnTap));
    this.recordEnabled = ((LinearLayout)rootView.findViewById(this.buttonEnabled));
    if (this.layoutStyle == 0)
    {
      // New parameters replace the XML ones for recordEnabled, so it keeps only full width, wrap
      // height, the BELOW rule and a 10dp top margin.
      RelativeLayout.LayoutParams belowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      belowParams.addRule(RelativeLayout.BELOW, this.closeOnTap);
      belowParams.topMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(context, 10.0F);
      this.recordEnabled.setLayoutParams(belowParams);
    }
    else if (this.layoutStyle == 1)
    {
      RelativeLayout.LayoutParams belowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      belowParams.addRule(RelativeLayout.BELOW, this.buttonEnabled);
      belowParams.topMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(context, 10.0F);
      this.clickEnabled.setLayoutParams(belowParams);
    }
    if (amount > 0)
    {
      // Same formatting as the fallback path: the hundredths are divided by 100 before the pattern
      // is applied.
      DecimalFormat amountFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 40));
      if (this.amountLabel != null)
      {
        String amountText = amountFormat.format(amount / 100.0D) + HexDecryptUtils.decrypt(new byte[]{}, 92);
        this.amountLabel.setText(amountText);
      }
    }
    if (text.length() > 0)
      if (this.textLabel != null)
      {
        this.textLabel.setText(text);
        this.textLabel.setHorizontallyScrolling(true);
        this.textLabel.setMarqueeRepeatLimit(-1);
        this.textLabel.setClickable(true);
        this.textLabel.setFocusableInTouchMode(true);
        this.textLabel.requestFocus();
        // Clicking the label asks for focus again, so the marquee can start moving again after
        // focus has moved to another view.
        this.textLabel.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
{
  textLabel.setClickable(true);
  textLabel.setFocusableInTouchMode(true);
  textLabel.requestFocus();
}
        });
      }
    // Unlike the views in the fallback path, these views are used without null checks, so the main
    // layout has to contain all of them.
    this.closeImage.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
{
  AmountDialog.this.dismiss();
}
    });
    // Both forwarding views look up the listener field on each click, so a listener set later
    // through the two setters takes effect without rebinding.
    this.adTracker.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
{
  if (AmountDialog.this.adInfo != null)
    adInfo.onClick(view);
}
    });
    this.progressDialog.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
{
  if (AmountDialog.this.message != null)
    message.onClick(view);
}
    });
    // Width greater than height is treated as landscape; a square screen takes the portrait
    // branch.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int widthPixels = displayMetrics.widthPixels;
    int heightPixels = displayMetrics.heightPixels;
    // The top image is 60dp high and the content is based on a 350dp square, both turned into
    // pixels for this screen's density.
    int imageHeight = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 60.0F);
    int dialogSize = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 350.0F);
    String sizeLog = HexDecryptUtils.decrypt(new byte[]{}, 250) + dialogSize + Base64DecryptUtils.decrypt(new byte[]{}, 209) + widthPixels + Base64DecryptUtils.decrypt(new byte[]{}, 173) + heightPixels;
    Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 211), sizeLog, null);
    // Trace at density 2 with a 720px-high screen: dialogSize is 700, imageHeight is 120, so
    // content is 580 wide and 560 high, and the image is 700 minus 2×140 = 420 wide. On a
    // 600px-high screen, dialogSize drops to 600 and the content becomes 480 wide.
    if (widthPixels > heightPixels)
    {
      // Landscape: the dialog may not be taller than the screen
      if (dialogSize > heightPixels)
        dialogSize = heightPixels;
      int contentWidth = dialogSize - imageHeight;
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(contentWidth, contentWidth - app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 10.0F));
      // The negative bottom margin of one image height lets the centred content shift down, which
      // leaves room for the image above it.
      contentParams.bottomMargin = (imageHeight * -1);
      contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.contentLayout.setLayoutParams(contentParams);
      String heightLog = HexDecryptUtils.decrypt(new byte[]{}, 47) + dialogSize;
      Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 240), heightLog, null);
      String imageLog = HexDecryptUtils.decrypt(new byte[]{}, 211) + imageHeight;
      Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 203), imageLog, null);
      int imageMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 70.0F);
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dialogSize - imageMargin * 2, imageHeight);
      // The -34dp bottom margin pulls the image down so that it overlaps the top edge of the
      // content.
      imageParams.bottomMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), -34.0F);
      imageParams.topMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 10.0F);
      imageParams.addRule(RelativeLayout.ABOVE, contentId);
      imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      this.topImage.setLayoutParams(imageParams);
      int closeSize = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 40.0F);
      RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
      // The close button sits right of the top image, 18dp down, so in this branch it follows the
      // image's computed width.
      closeParams.addRule(RelativeLayout.RIGHT_OF, topImageId);
      closeParams.leftMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 10.0F);
      closeParams.topMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 18.0F);
      this.closeImage.setLayoutParams(closeParams);
    }
    else
    {
      // In portrait the content spans the width minus 30dp on each side, and its height is the
      // full 350dp, with no limit against the screen height.
      int contentMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 30.0F);
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogSize);
      contentParams.rightMargin = contentMargin;
      contentParams.leftMargin = contentMargin;
      contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.contentLayout.setLayoutParams(contentParams);
      int imageMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), 70.0F);
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
      imageParams.rightMargin = imageMargin;
      imageParams.leftMargin = imageMargin;
      // The image overlaps the content's top edge by 22dp, less than the 34dp used in landscape.
      imageParams.bottomMargin = app.ads.sdk.common.ads.DisplayUtils.dpToPx(getContext(), -22F);
      imageParams.addRule(RelativeLayout.ABOVE, contentId);
      imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      this.topImage.setLayoutParams(imageParams);
    }
    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, because
    // window features cannot be requested after content is added.
    requestWindowFeature(1);
    setContentView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    Window dialogWindow = getWindow();
    if (dialogWindow != null)
    {
      // Flag 2 is FLAG_DIM_BEHIND. Clearing it, along with a zero dim amount, leaves the screen
      // behind undimmed. The transparent background and zero decor padding let the full-window
      // root draw its own frame.
      dialogWindow.clearFlags(2);
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
      dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
      dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      dialogWindow.setDimAmount(0.0F);
    }
  }

}
