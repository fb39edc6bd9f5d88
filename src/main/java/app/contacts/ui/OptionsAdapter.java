/*
 * Builds the settings option list for a RecyclerView and handles taps on its rows. Each OptionItem
 * supplies a title, an icon resource and a string tag. onCreateViewHolder builds a row view in
 * code, OptionViewHolder finds the icon and title in that row by child index, and onBindViewHolder
 * fills them in and stores the tag on the row. A tap reads the tag back and switches on it. Some
 * cases open other screens through intents, while RATE_US, THEME, FONT and SIM clear the shared
 * AppState.dialogLayout, build a dialog inside it and make it visible. Most sizes are fractions of
 * the screen width and height passed to the constructor.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.lw.windowdialer.R;

import java.util.ArrayList;
import java.util.List;

import widgets.ColoredPolygonView;
import widgets.RoundedRectLayout;
import app.setup.ColorPickerClickListener;
import app.setup.FontColorClickListener;
import app.setup.HideViewAndSetPhoneClickListener;
import app.setup.HideViewClickListener;
import app.setup.RateAppClickListener;
import app.setup.SimRadioMinusOneCheckListener;
import app.setup.SimRadioOneCheckListener;
import app.setup.SimRadioTwoCheckListener;
import app.setup.ThemeColorClickListener;
import app.setup.ThemeMoreClickListener;
import app.dialer.AppPreferences;
import app.dialer.DialerUtils;
import model.OptionItem;
import state.AppState;

//creates the option list after selecting the settings
public final class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Accent colour as hex digits without a leading '#'. Code prepends either "#" or an alpha byte
     * such as "#E6" before calling Color.parseColor, so it must be six digits for every form to
     * parse; otherwise parseColor throws IllegalArgumentException.
     */
    public final String accentHex;
    /**
     * Font identifier passed to DialerUtils.styleTextView for every text view built here, in rows
     * and in dialogs alike.
     */
    public final String fontName;
    /**
     * Screen width in pixels; nearly every row and dialog dimension in this class is a fraction of
     * it.
     */
    public final int width;
    /**
     * Screen height in pixels; only the SIM dialog reads it, for the dialog height and the radio
     * row heights.
     */
    public final int height;
    public final int rowHeight;
    /**
     * Backing data read directly by getItemCount and the bind step; replacing or changing it needs
     * a RecyclerView notify call before the list shows the change.
     */
    public List<OptionItem> items;
    /**
     * Used for building views, reading resources and starting intents, including from the inner
     * holder.
     */
    public final Context context;
    /**
     * Passed to listeners and utilities that need an Activity rather than a plain Context.
     */
    public final Activity activity;

    public OptionsAdapter(List<OptionItem> items, Context context, Activity activity, int width, int height,
                          String accentHex, String fontName) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.accentHex = accentHex;
        this.fontName = fontName;
        this.width = width;
        this.height = height;
        // Row height is one sixth of the width, so a 1080 px wide screen gives 180 px rows; the
        // icon backdrop and title column are sized from this.
        rowHeight = width / 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers map to 0, dividers to -1 and all else to 1; the header check runs first, so an
        // item flagged as both counts as a header. onCreateViewHolder ignores the type, so every
        // type gets the same row layout.
        if(items.get(position).isHeader) return 0;
        if(items.get(position).isDivider) return -1;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OptionViewHolder.
        OptionViewHolder vh = (OptionViewHolder) holder;
        vh.title.setText(items.get(position).title);
        vh.icon.setImageResource(items.get(position).iconRes);
        // Tints the icon white whatever colours the drawable has.
        vh.icon.setColorFilter(Color.WHITE);
        // The tag stored under the TAG_CLICK key is what onClick switches on; rebinding a recycled
        // row overwrites it, so a tap acts on the item currently shown.
        vh.itemView.setTag(R.string.TAG_CLICK,items.get(position).tag);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Root row is horizontal, 94% of the width and shifted 3% right, which leaves an equal 3%
        // margin on each side; at 1080 px it is 1015 px wide at x 32.4.
        LinearLayout v = new LinearLayout(context);
        v.setLayoutParams(new RelativeLayout.LayoutParams(width * 94/100, rowHeight));
        v.setGravity(Gravity.CENTER_VERTICAL);
        v.setOrientation(LinearLayout.HORIZONTAL);
        v.setX(width * 3/100f);

        // Square icon backdrop at 70% of the row height, e.g. 126 px for a 180 px row.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(rowHeight * 70/100, rowHeight * 70/100);
        ColoredPolygonView cpv = new ColoredPolygonView(context, rlp.width, rlp.height, accentHex);
        cpv.setLayoutParams(rlp);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cpv.setBackgroundColor(Color.TRANSPARENT);
        // Must stay at index 0, because OptionViewHolder reads the backdrop with getChildAt(0).
        v.addView(cpv,0);

        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams iLp = new RelativeLayout.LayoutParams(rlp.width, rlp.width);
        icon.setLayoutParams(iLp);
        // The rule still applies after setLayoutParams because the view keeps a reference to this
        // same params object.
        iLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A quarter of the backdrop width as padding on every side leaves the drawable in the
        // middle half, e.g. 31 px each side of a 126 px box.
        icon.setPadding(rlp.width * 25/100, rlp.width * 25/100, rlp.width * 25/100, rlp.width * 25/100);
        // The icon must be the backdrop's first child for the holder's lookup.
        cpv.addView(icon,0);

        LinearLayout tll = new LinearLayout(context);
        // Zero width with weight 1 makes the text column take all horizontal space left after the
        // icon.
        tll.setLayoutParams(new LinearLayout.LayoutParams(0,rowHeight,1));
        tll.setGravity(Gravity.CENTER_VERTICAL);
        tll.setOrientation(LinearLayout.VERTICAL);
        tll.setBackgroundColor(Color.TRANSPARENT);
        // Must stay at index 1 for the holder's title lookup.
        v.addView(tll,1);

        TextView title = new TextView(context);
        title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        DialerUtils.styleTextView(title, 15, fontName, 1);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal text inset of width/20, 54 px at 1080 px.
        title.setPadding(width/20,0,width/20,0);
        tll.addView(title,0);

        return new OptionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the row's icon and title for binding and serves as the click listener for the whole
     * row.
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView icon;
        public TextView title;

        public OptionViewHolder(LinearLayout itemView) {
            super(itemView);

            // Depends on the child order set in onCreateViewHolder, and the cast needs
            // ColoredPolygonView to be a RelativeLayout; reordering the addView calls there causes
            // a ClassCastException here.
            icon = (ImageView) ((RelativeLayout)itemView.getChildAt(0)).getChildAt(0);

            title = (TextView) ((LinearLayout)itemView.getChildAt(1)).getChildAt(0);

            // Registers on the whole row, so a tap anywhere in it reaches onClick.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The tag must be non-null, since a Java switch on a null String throws
            // NullPointerException; unknown tags fall through to default and do nothing.
            String tag = (String) v.getTag(R.string.TAG_CLICK);
            switch(tag){
                case "RATE_US":{

                    // Clearing first drops any earlier dialog, so only the one built below is
                    // shown.
                    AppState.dialogLayout.removeAllViews();
                    ViewGroup contt = AppState.dialogLayout;

                    Context context = OptionsAdapter.this.context;

                    Activity act = OptionsAdapter.this.activity;
                    int width = OptionsAdapter.this.width;
                    String accentHex = OptionsAdapter.this.accentHex;
                    String fontName = OptionsAdapter.this.fontName;

                    // Padding is width/40, and the dialog is square at 80% of the width; at 1080
                    // px, padding is 27 and dHeight is 864.
                    final int padding = width/40;
                    final int dWidth = width*80/100;
                    final int dHeight = dWidth;

                    DialerUtils.setSystemBarColors(act, "D9000000", "D9000000");

                    RoundedRectLayout dialog = new RoundedRectLayout (context, accentHex, dHeight/60);
                    // The dialog spans the full width, while its height comes from the 80% figure
                    // and it is centred vertically.
                    RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(width, dHeight);
                    dialog.setLayoutParams(dialogLayoutParams);
                    dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    dialog.setBackgroundColor(Color.TRANSPARENT);
                    dialog.setClickable(true);

                    TextView rateTitle = new TextView(context);
                    // Title width leaves four paddings on each side, and the x offset of four
                    // paddings centres it.
                    rateTitle.setLayoutParams(new RelativeLayout.LayoutParams(width - (padding*8), dHeight/7));
                    rateTitle.setText(context.getResources().getString(R.string.rateUs));
                    rateTitle.setX(padding*4);
                    rateTitle.setY(dHeight/11);
                    rateTitle.setGravity(Gravity.CENTER);
                    rateTitle.setMaxLines(1);
                    rateTitle.setPadding(10,0,10,0);
                    DialerUtils.styleTextView(rateTitle, 25, fontName, 0);
                    dialog.addView(rateTitle);

                    TextView rateMsg = new TextView(context);
                    // Message is five paddings narrower on each side and starts at dHeight/2 minus
                    // ten paddings, e.g. 432 - 270 = 162 px from the dialog top.
                    rateMsg.setLayoutParams(new LinearLayout.LayoutParams(width - (padding*10), ViewGroup.LayoutParams.WRAP_CONTENT));
                    rateMsg.setText(context.getResources().getString(R.string.rateOurApp));
                    rateMsg.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,context.getResources().getDisplayMetrics()), 0.8f);
                    rateMsg.setX(padding*5);
                    rateMsg.setY((dHeight/2) - (padding*10));
                    rateMsg.setTextColor(Color.WHITE);
                    rateMsg.setEllipsize(TextUtils.TruncateAt.END);
                    rateMsg.setGravity(Gravity.START);
                    rateMsg.setPadding(20,15,15,20);
                    DialerUtils.styleTextView(rateMsg, 18, fontName, 0);
                    rateMsg.setMaxLines(5);
                    dialog.addView(rateMsg);

                    // Each button is half the width minus width/7.5, e.g. 540 - 144 = 396 px wide
                    // and 135 px tall at 1080 px.
                    final int bWidth = (int) ((width/2)-(width/7.5f));
                    int bHeight = width/8;

                    RelativeLayout remindLater = new RelativeLayout(context);
                    remindLater.setLayoutParams(new LinearLayout.LayoutParams(bWidth, bHeight));
                    // Both buttons share this y: dHeight - 1.5 button heights - 2 paddings, e.g.
                    // 864 - 202.5 - 54 = 607.5.
                    remindLater.setY(dHeight-(bHeight*1.5f)-(padding*2));
                    // The left button ends one padding left of centre and the right one starts one
                    // padding right of it, leaving a gap of two paddings; at 1080 px the x values
                    // are 117 and 567.
                    remindLater.setX((width/2)-bWidth-padding);
                    remindLater.setGravity(Gravity.CENTER_VERTICAL);
                    remindLater.setBackgroundColor(Color.parseColor("#"+accentHex));
                    dialog.addView(remindLater);

                    TextView remindL = new TextView(context);
                    remindL.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, bHeight));
                    remindL.setText(context.getResources().getString(R.string.remindLater));
                    remindL.setGravity(Gravity.CENTER);
                    DialerUtils.styleTextView(remindL,20, fontName, 0);
                    remindLater.addView(remindL);

                    // The listener sits on the text view, which fills the button container, so the
                    // whole button responds.
                    remindL.setOnClickListener(new HideViewAndSetPhoneClickListener(context,act, accentHex));

                    LinearLayout rateNow = new LinearLayout(context);
                    rateNow.setLayoutParams(new LinearLayout.LayoutParams(bWidth, bHeight));
                    rateNow.setY(dHeight-(bHeight*1.5f)-(padding*2));
                    rateNow.setX((width/2)+padding);
                    rateNow.setGravity(Gravity.CENTER_VERTICAL);
                    rateNow.setBackgroundColor(Color.parseColor("#"+accentHex));
                    dialog.addView(rateNow);

                    TextView rateN = new TextView(context);
                    rateN.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, bHeight));
                    rateN.setText(context.getResources().getString(R.string.rateUs));
                    rateN.setGravity(Gravity.CENTER);
                    DialerUtils.styleTextView(rateN,20, fontName, 1);
                    rateNow.addView(rateN);

                    // Same arrangement as the left button: the text view fills the container and
                    // carries the click.
                    rateN.setOnClickListener(new RateAppClickListener(context, act, accentHex));


                    // The finished dialog is attached only after all its children are added, then
                    // the shared layer is shown.
                    contt.addView(dialog);
                    AppState.dialogLayout.setVisibility(View.VISIBLE);

                    break;
                }
                case "PRIVACY":{


                    // With no app to open the link, startActivity throws
                    // ActivityNotFoundException, which is caught and printed, so the tap simply
                    // does nothing.
                    try {
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://dialer-app.example/privacy-policy")
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "TERMS":{

                    try {
                        // Same pattern as the privacy link: failure to resolve is caught and
                        // printed.
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://dialer-app.example/terms-conditions")
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case "FEEDBACK":{

                    Context context = OptionsAdapter.this.context;
                    try {
                        // This literal is what the report labels "Version Code".
                        final String versionName = "6.0";
                        final int osVersion = Build.VERSION.SDK_INT;

                        StringBuffer bugReport;
                        // API 28 and above gets an HTML body with </br> breaks, while older
                        // versions get plain newlines; the reported lines are otherwise the same.
                        if (osVersion >= 28) {
                            bugReport = new StringBuffer();

                            bugReport.append("<html>");
                            bugReport.append("</br>");
                            bugReport.append("</br>");
                            bugReport.append("</br>");
                            bugReport.append("</br>");
                            bugReport.append("---------------------------------------");
                            bugReport.append("</br>");
                            bugReport.append("Do not delete the following information. It will help us locate the problem.");
                            bugReport.append("</br>");
                            bugReport.append("---------------------------------------");
                            bugReport.append("</br>");
                            bugReport.append("Version Code: ");
                            bugReport.append(versionName);
                            bugReport.append("</br>");
                            bugReport.append("Package Name: ");
                            bugReport.append("com.lw.windowdialer");
                            bugReport.append("</br>");
                            bugReport.append("Phone: ");
                            bugReport.append(Build.MANUFACTURER);
                            bugReport.append(", ");
                            bugReport.append(Build.MODEL);
                            bugReport.append("</br>");
                            bugReport.append("System Version : ");
                            bugReport.append(osVersion);
                            bugReport.append("</br>");
                            bugReport.append(" </html>");

                        } else {
                            bugReport = new StringBuffer();

                            bugReport.append("\n");
                            bugReport.append("\n");
                            bugReport.append("\n");
                            bugReport.append("---------------------------------------");
                            bugReport.append("\n");
                            bugReport.append("Do not delete the following information. It will help us locate the problem.");
                            bugReport.append("\n");
                            bugReport.append("---------------------------------------");
                            bugReport.append("\n");
                            bugReport.append("Version Code: ");
                            bugReport.append(versionName);
                            bugReport.append("\n");
                            bugReport.append("Package Name: ");
                            bugReport.append("com.lw.windowdialer");
                            bugReport.append("\n");
                            bugReport.append("Phone: ");
                            bugReport.append(Build.MANUFACTURER);
                            bugReport.append(", ");
                            bugReport.append(Build.MODEL);
                            bugReport.append("\n");
                            bugReport.append("System Version : ");
                            bugReport.append(osVersion);
                            bugReport.append("\n");
                        }

                        // ACTION_SENDTO with a mailto URI offers only mail handlers; subject, body
                        // and recipient travel as query parameters of that URI.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.setData(Uri.parse("mailto:" + "?subject=" + context.getResources()
                                .getString(R.string.feedback) + ": "+context.getResources().getString(R.string.app_name)
                                + "&body=" + bugReport.toString()+"&to=feedback@dialer-app.example"));
                        if (context.getPackageManager().resolveActivity(sendIntent, 0) != null) {
                            context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.feedback)));
                        } else {
                            Intent theIntent = Intent.createChooser(sendIntent, context.getResources().getString(R.string.feedback));
                            context.startActivity(theIntent);
                        }
                    }catch(Exception e){
                        // Any exception while building or launching the mail intent is printed and
                        // the tap ends there.
                        e.printStackTrace();
                    }
                    break;
                }
                case "THEME":{

                    AppState.dialogLayout.removeAllViews();
                    ViewGroup contt = AppState.dialogLayout;

                    Context context = OptionsAdapter.this.context;

                    Activity act = OptionsAdapter.this.activity;
                    // The shared preferences instance is handed to every colour listener built
                    // below.
                    AppPreferences prefs = AppPreferences.getInstance();
                    int width = OptionsAdapter.this.width;
                    String accentHex = OptionsAdapter.this.accentHex;
                    String fontName = OptionsAdapter.this.fontName;

                    ViewGroup cont;
                    final int padding = width/40;

                    // Full-width, full-height opaque black overlay; cont points to it and is what
                    // finally gets added to dialogLayout.
                    RelativeLayout overlay = new RelativeLayout(context);
                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    overlay.setLayoutParams(ll);
                    ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    overlay.setBackgroundColor(Color.parseColor("#000000"));
                    cont = overlay;


                    LinearLayout dialog = new LinearLayout(context);
                    dialog.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // A translucent black panel over the black overlay holds the title bar and
                    // scrolling grid.
                    dialog.setBackgroundColor(Color.parseColor("#D9000000"));
                    // Being clickable, the panel consumes taps so they do not reach views behind
                    // it.
                    dialog.setClickable(true);
                    dialog.setOrientation(LinearLayout.VERTICAL);
                    overlay.addView(dialog);

                    // Title bar height is width/8, 135 px at 1080 px.
                    final int titleHeight = width/8;
                    LinearLayout titleTip = new LinearLayout(context);
                    titleTip.setLayoutParams(new LinearLayout.LayoutParams(width, titleHeight));
                    titleTip.setOrientation(LinearLayout.HORIZONTAL);
                    titleTip.setBackgroundColor(Color.parseColor("#E6"+accentHex));
                    dialog.addView(titleTip);

                    ImageView back = new ImageView(context);
                    back.setLayoutParams(new LinearLayout.LayoutParams(titleHeight, titleHeight));
                    back.setPadding(titleHeight/4, titleHeight/4, titleHeight/4, titleHeight/4);
                    back.setImageResource(R.drawable.ic_back);
                    back.setColorFilter(Color.parseColor("#FFFFFF"));
                    titleTip.addView(back);
                    // The theme dialog's back arrow uses HIDE_OTHER, while the font dialog's uses
                    // HIDE_INCOMING.
                    back.setOnClickListener(HideViewClickListener.HIDE_OTHER);

                    TextView tipTitle = new TextView(context);
                    // A right margin equal to the back button width balances the bar, so centred
                    // text sits at the screen centre.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width-(width/12), titleHeight, 1);
                    llp.setMargins(0, 0, titleHeight, 0);
                    tipTitle.setLayoutParams(llp);
                    tipTitle.setText(context.getResources().getString(R.string.themeColor));
                    DialerUtils.styleTextView(tipTitle,18, fontName, 1);
                    tipTitle.setGravity(Gravity.CENTER);
                    titleTip.addView(tipTitle);

                    // There are 35 entries, exactly filling the 7 by 5 grid below, with index
                    // i*5+j; removing one makes colors.get throw IndexOutOfBoundsException, and an
                    // added one is never shown unless the loop bounds change.
                    ArrayList<String> colors = new ArrayList<>();
                    colors.add("FF0000");
                    colors.add("FFCD02");
                    colors.add("0BD318");
                    colors.add("87CEFA");

                    colors.add("01FDD7");
                    colors.add("FF2D55");
                    colors.add("C86EDF");
                    colors.add("808000");

                    colors.add("E91E63");
                    colors.add("F0A30A");
                    colors.add("A04000");
                    colors.add("647687");

                    colors.add("EF4DB6");
                    colors.add("b3ffb3");
                    colors.add("6A00FF");
                    colors.add("A20025");

                    colors.add("FFFFFF");
                    colors.add("CCCCCC");
                    colors.add("76608A");
                    colors.add("87794E");

                    colors.add("D80073");
                    colors.add("6D8764");
                    colors.add("825A2C");
                    colors.add("4d79ff");

                    colors.add("ff6600");
                    colors.add("AA00FF");
                    colors.add("1BA1E2");
                    colors.add("026911");

                    colors.add("82305f");
                    colors.add("9e8c00");
                    colors.add("f5b66e");
                    colors.add("d3fc19");

                    colors.add("b0e69a");
                    colors.add("217f8a");
                    colors.add("abe7eb");

                    ScrollView sv = new ScrollView(context);
                    // WRAP_CONTENT height with weight 1 lets the scroll view take the vertical
                    // space left under the title bar.
                    sv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                    LinearLayout llt = new LinearLayout(context);
                    // Grid width leaves two paddings on each side, and the x offset of two
                    // paddings centres it.
                    RelativeLayout.LayoutParams ralp = new RelativeLayout.LayoutParams(width-(padding*4), ViewGroup.LayoutParams.WRAP_CONTENT);
                    llt.setLayoutParams(ralp);
                    llt.setX(padding*2);
                    llt.setY(padding);
                    ralp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    llt.setOrientation(LinearLayout.VERTICAL);
                    llt.setBackgroundColor(Color.TRANSPARENT);
                    sv.addView(llt);


                    int colorIndex = 0;
                    // Five cells per row; at 1080 px, (1080 - 108) / 5 = 194 px per cell.
                    int cellSize = (ralp.width/5);
                    for(int i = 0; i<7; i++) {
                        LinearLayout lll = new LinearLayout(context);
                        lll.setLayoutParams(new LinearLayout.LayoutParams(ralp.width, cellSize));
                        llt.addView(lll);
                        lll.setBackgroundColor(Color.TRANSPARENT);
                        for(int j = 0; j<5; j++) {

                            RelativeLayout rl = new RelativeLayout(context);
                            rl.setLayoutParams(new RelativeLayout.LayoutParams(cellSize, cellSize));
                            rl.setBackgroundColor(Color.TRANSPARENT);

                            RelativeLayout ci = new RelativeLayout(context);
                            // Swatch size is cell size minus three paddings, e.g. 194 - 81 = 113
                            // px, centred in its cell.
                            RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(cellSize-(padding*3), cellSize-(padding*3));
                            cp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            ci.setLayoutParams(cp);
                            ci.setBackgroundColor(Color.TRANSPARENT);
                            rl.addView(ci);

                            DialerUtils.setCircleBackground(ci, colors.get(colorIndex), padding/4);
                            lll.addView(rl);
                            // Each listener gets the full list plus its own index, so it can look
                            // up the colour it stands for.
                            ci.setOnClickListener(new ThemeColorClickListener(prefs,colors,colorIndex, act, context));

                            colorIndex++;
                        }
                    }

                    RelativeLayout morels = new RelativeLayout(context);
                    // This local height shadows the adapter field inside this case; width/7 (154
                    // px at 1080 px) is the button height.
                    final int height = width/7;
                    llp = new LinearLayout.LayoutParams((width*60)/100, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(padding/2, padding*2, padding/2, padding);
                    morels.setLayoutParams(llp);
                    // The button is 60% of the width and shifted 20% of the width minus two
                    // paddings, e.g. 216 - 54 = 162 px, plus its left margin.
                    morels.setX(((width*20)/100f) - (padding*2));
                    morels.setBackgroundColor(Color.TRANSPARENT);
                    DialerUtils.setRoundedBackground(morels, "00000000", "FFFFFF", padding/4, 5);
                    llt.addView(morels);

                    TextView moreColors = new TextView(context);
                    RelativeLayout.LayoutParams morelp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    morelp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    moreColors.setLayoutParams(morelp);
                    moreColors.setText(context.getResources().getString(R.string.more) + " " + context.getResources().getString(R.string.themeColor));
                    moreColors.setGravity(Gravity.CENTER);
                    moreColors.setPadding(10,10,10, 10);
                    DialerUtils.styleTextView(moreColors, 16, fontName, 0);
                    morels.addView(moreColors);

                    moreColors.setOnClickListener(new ThemeMoreClickListener(context, prefs, act));


                    // The scroll view is added after the title bar, so it sits below it in the
                    // vertical panel.
                    dialog.addView(sv);
                    // The overlay joins the shared layer only after the grid is complete.
                    contt.addView(cont);
                    AppState.dialogLayout.setVisibility(View.VISIBLE);

                    break;
                }
                // Builds the same layout as THEME; only the title string, the back listener and
                // the two click listener classes differ.
                case "FONT":{

                    AppState.dialogLayout.removeAllViews();
                    ViewGroup contt = AppState.dialogLayout;

                    Context context = OptionsAdapter.this.context;

                    Activity act = OptionsAdapter.this.activity;
                    AppPreferences prefs = AppPreferences.getInstance();
                    int width = OptionsAdapter.this.width;
                    String accentHex = OptionsAdapter.this.accentHex;
                    String fontName = OptionsAdapter.this.fontName;

                    ViewGroup cont;
                    final int padding = width/40;

                    RelativeLayout overlay = new RelativeLayout(context);
                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    overlay.setLayoutParams(ll);
                    ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    overlay.setBackgroundColor(Color.parseColor("#000000"));
                    cont = overlay;


                    LinearLayout dialog = new LinearLayout(context);
                    dialog.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    dialog.setBackgroundColor(Color.parseColor("#D9000000"));
                    dialog.setClickable(true);
                    dialog.setOrientation(LinearLayout.VERTICAL);
                    overlay.addView(dialog);

                    final int titleHeight = width/8;
                    LinearLayout titleTip = new LinearLayout(context);
                    titleTip.setLayoutParams(new LinearLayout.LayoutParams(width, titleHeight));
                    titleTip.setOrientation(LinearLayout.HORIZONTAL);
                    titleTip.setBackgroundColor(Color.parseColor("#E6"+accentHex));
                    dialog.addView(titleTip);

                    ImageView back = new ImageView(context);
                    back.setLayoutParams(new LinearLayout.LayoutParams(titleHeight, titleHeight));
                    back.setPadding(titleHeight/4, titleHeight/4, titleHeight/4, titleHeight/4);
                    back.setImageResource(R.drawable.ic_back);
                    back.setColorFilter(Color.parseColor("#FFFFFF"));
                    titleTip.addView(back);
                    // The font dialog's back arrow uses HIDE_INCOMING.
                    back.setOnClickListener(HideViewClickListener.HIDE_INCOMING);

                    TextView tipTitle = new TextView(context);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width-(width/12), titleHeight, 1);
                    llp.setMargins(0, 0, titleHeight, 0);
                    tipTitle.setLayoutParams(llp);
                    tipTitle.setText(context.getResources().getString(R.string.fontColor));
                    DialerUtils.styleTextView(tipTitle,18, fontName, 1);
                    tipTitle.setGravity(Gravity.CENTER);
                    titleTip.addView(tipTitle);

                    ArrayList<String> colors = new ArrayList<>();
                    colors.add("FF0000");
                    colors.add("FFCD02");
                    colors.add("0BD318");
                    colors.add("87CEFA");

                    colors.add("01FDD7");
                    colors.add("FF2D55");
                    colors.add("C86EDF");
                    colors.add("808000");

                    colors.add("E91E63");
                    colors.add("F0A30A");
                    colors.add("A04000");
                    colors.add("647687");

                    colors.add("EF4DB6");
                    colors.add("b3ffb3");
                    colors.add("6A00FF");
                    colors.add("A20025");

                    colors.add("FFFFFF");
                    colors.add("CCCCCC");
                    colors.add("76608A");
                    colors.add("87794E");

                    colors.add("D80073");
                    colors.add("6D8764");
                    colors.add("825A2C");
                    colors.add("4d79ff");

                    colors.add("ff6600");
                    colors.add("AA00FF");
                    colors.add("1BA1E2");
                    colors.add("026911");

                    colors.add("82305f");
                    colors.add("9e8c00");
                    colors.add("f5b66e");
                    colors.add("d3fc19");

                    colors.add("b0e69a");
                    colors.add("217f8a");
                    colors.add("abe7eb");

                    ScrollView sv = new ScrollView(context);
                    sv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                    LinearLayout llt = new LinearLayout(context);
                    RelativeLayout.LayoutParams ralp = new RelativeLayout.LayoutParams(width-(padding*4), ViewGroup.LayoutParams.WRAP_CONTENT);
                    llt.setLayoutParams(ralp);
                    llt.setX(padding*2);
                    llt.setY(padding);
                    ralp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    llt.setOrientation(LinearLayout.VERTICAL);
                    llt.setBackgroundColor(Color.TRANSPARENT);
                    sv.addView(llt);


                    int colorIndex = 0;
                    int cellSize = (ralp.width/5);
                    for(int i = 0; i<7; i++) {
                        LinearLayout lll = new LinearLayout(context);
                        lll.setLayoutParams(new LinearLayout.LayoutParams(ralp.width, cellSize));
                        llt.addView(lll);
                        lll.setBackgroundColor(Color.TRANSPARENT);
                        for(int j = 0; j<5; j++) {

                            RelativeLayout rl = new RelativeLayout(context);
                            rl.setLayoutParams(new RelativeLayout.LayoutParams(cellSize, cellSize));
                            rl.setBackgroundColor(Color.TRANSPARENT);

                            RelativeLayout ci = new RelativeLayout(context);
                            RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(cellSize-(padding*3), cellSize-(padding*3));
                            cp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            ci.setLayoutParams(cp);
                            ci.setBackgroundColor(Color.TRANSPARENT);
                            rl.addView(ci);

                            DialerUtils.setCircleBackground(ci, colors.get(colorIndex), padding/4);
                            lll.addView(rl);
                            // Swatches here pass the list and index to FontColorClickListener
                            // instead of the theme listener.
                            ci.setOnClickListener(new FontColorClickListener(prefs,colors,colorIndex, act, context));

                            colorIndex++;
                        }
                    }

                    RelativeLayout morels = new RelativeLayout(context);
                    final int height = width/7;
                    llp = new LinearLayout.LayoutParams((width*60)/100, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(padding/2, padding*2, padding/2, padding);
                    morels.setLayoutParams(llp);
                    morels.setX(((width*20)/100f) - (padding*2));
                    morels.setBackgroundColor(Color.TRANSPARENT);
                    DialerUtils.setRoundedBackground(morels, "00000000", "FFFFFF", padding/4, 5);
                    llt.addView(morels);

                    TextView moreColors = new TextView(context);
                    RelativeLayout.LayoutParams morelp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    morelp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    moreColors.setLayoutParams(morelp);
                    moreColors.setText(context.getResources().getString(R.string.more) + " " + context.getResources().getString(R.string.fontColor));
                    moreColors.setGravity(Gravity.CENTER);
                    moreColors.setPadding(10,10,10, 10);
                    DialerUtils.styleTextView(moreColors, 16, fontName, 0);
                    morels.addView(moreColors);

                    // The "more" button opens through ColorPickerClickListener here.
                    moreColors.setOnClickListener(new ColorPickerClickListener(context, prefs, act));


                    // As in THEME, the grid goes below the title bar before the overlay is
                    // attached.
                    dialog.addView(sv);
                    contt.addView(cont);
                    AppState.dialogLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case "SIM":{

                    AppState.dialogLayout.removeAllViews();
                    ViewGroup contt = AppState.dialogLayout;

                    Context context = OptionsAdapter.this.context;


                    int width = OptionsAdapter.this.width;
                    int height = OptionsAdapter.this.height;
                    String accentHex = OptionsAdapter.this.accentHex;
                    String fontName = OptionsAdapter.this.fontName;

                    // Initialises preferences with this context before getInstance is read further
                    // down in this case.
                    AppPreferences.init(context);
                    ViewGroup cont;

                    // leftMargin is height/60, e.g. 32 px on a 1920 px tall screen.
                    final int leftMargin = height/60;
                    // Dialog is 80% wide and 40% tall, e.g. 864 by 768 px on a 1080 by 1920
                    // screen.
                    final int dWidth = width*80/100;
                    final int dHeight = height*40/100;

                    RelativeLayout overlay = new RelativeLayout(context);
                    overlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // E6 alpha darkens the whole screen behind the centred dialog.
                    overlay.setBackgroundColor(Color.parseColor("#E6000000"));
                    cont = overlay;


                    LinearLayout dialog = new LinearLayout(context);
                    RelativeLayout.LayoutParams dParams = new RelativeLayout.LayoutParams(dWidth, dHeight);
                    dParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    dialog.setLayoutParams(dParams);
                    dialog.setClickable(true);
                    dialog.setOrientation(LinearLayout.VERTICAL);
                    dialog.setGravity(Gravity.CENTER);
                    overlay.addView(dialog);
                    DialerUtils.setRoundedBackground(dialog, "000000", accentHex, leftMargin/4, 0);

                    // Padding here is width/50, 21 px at 1080 px, and differs from the width/40
                    // used by the other dialogs.
                    final int padding = width/50;

                    RadioGroup rg = new RadioGroup(context);
                    // The radio group is six paddings narrower than the dialog and shifted 4.5
                    // paddings right.
                    rg.setLayoutParams(new RadioGroup.LayoutParams(dWidth-(padding*6), ViewGroup.LayoutParams.WRAP_CONTENT));
                    rg.setX(padding*9/2f);
                    dialog.addView(rg);

                    AppCompatRadioButton sim1 = new AppCompatRadioButton(context);
                    // Each radio row is 8% of the screen height, e.g. 153 px on 1920 px.
                    sim1.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height*8/100));
                    sim1.setButtonTintList(ColorStateList.valueOf(Color.GRAY));
                    sim1.setPadding(0, 0, leftMargin, 0);
                    DialerUtils.styleTextView(sim1, 16, fontName, 0);
                    rg.addView(sim1);

                    AppCompatRadioButton sim2 = new AppCompatRadioButton(context);
                    RadioGroup.LayoutParams rpl2 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height*8/100);
                    // The second and third rows use a fixed 50 px top margin rather than a screen
                    // fraction.
                    rpl2.setMargins(0, 50, 0,0);
                    sim2.setLayoutParams(rpl2);
                    sim2.setButtonTintList(ColorStateList.valueOf(Color.DKGRAY));
                    sim2.setPadding(0, 0, 40, 0);
                    DialerUtils.styleTextView(sim2, 16, fontName, 0);
                    rg.addView(sim2);

                    AppCompatRadioButton sim3 = new AppCompatRadioButton(context);
                    RadioGroup.LayoutParams rpl3 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height*8/100);
                    rpl3.setMargins(0, 50, 0,0);
                    sim3.setLayoutParams(rpl3);
                    sim3.setButtonTintList(ColorStateList.valueOf(Color.DKGRAY));
                    sim3.setPadding(0, 0, 40, 0);
                    // Only the third option has fixed text; the first two are named from active
                    // subscriptions below.
                    sim3.setText(context.getResources().getString(R.string.ask_every_time));
                    DialerUtils.styleTextView(sim3, 16, fontName, 0);
                    rg.addView(sim3);


                    final SubscriptionManager smm = SubscriptionManager.from(context);
                    List<SubscriptionInfo> sl = smm.getActiveSubscriptionInfoList();
                    // the list can be null when no SIM is active
                    for(int i = 0; sl != null && i<sl.size(); i++){
                        if(i == 0) {
                            String simName = (String) sl.get(i).getDisplayName();
                            sim1.setText(simName);
                            AppState.simName1 = simName;
                        }else if(i == 1){
                            String simName = (String) sl.get(i).getDisplayName();
                            sim2.setText(simName);
                            AppState.simName2 = simName;
                        }
                    }

                    // Stored selection 0 checks the first SIM, 1 the second, and -1 "ask every
                    // time"; any other value leaves all three unchecked.
                    final int selected = AppPreferences.getInstance().getInt(R.string.pref_sim_selected);
                    if(selected == 0)sim1.setChecked(true);
                    if(selected == 1)sim2.setChecked(true);
                    if(selected == -1)sim3.setChecked(true);



                    // Listeners are attached after the initial setChecked calls, so restoring the
                    // saved choice does not trigger them; each listener gets the other two
                    // buttons.
                    sim1.setOnCheckedChangeListener(new SimRadioOneCheckListener(sim2,sim3));
                    sim2.setOnCheckedChangeListener(new SimRadioTwoCheckListener(sim1,sim3));
                    sim3.setOnCheckedChangeListener(new SimRadioMinusOneCheckListener(sim1,sim2));

                    // A ColorStateList uses the first state set that matches, so disabled buttons
                    // take the accent colour and enabled ones white.
                    ColorStateList csl = new ColorStateList(
                            new int[][] {
                                    new int[] { -android.R.attr.state_enabled}, // disabled
                                    new int[] {android.R.attr.state_enabled} // enabled
                            },
                            new int[] {
                                    Color.parseColor("#"+accentHex), // disabled
                                    Color.WHITE //enabled
                            }
                    );
                    sim3.setSupportButtonTintList(csl);
                    sim2.setSupportButtonTintList(csl);
                    sim1.setSupportButtonTintList(csl);

                    // The overlay is attached only after all three buttons are configured.
                    contt.addView(cont);
                    AppState.dialogLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case "PRIVACY_SETTINGS":{
                    Activity act = OptionsAdapter.this.activity;
                    // Uses the single shared PrivacyOptionsListener instance.
                    PrivacyOptionsListener listener = PrivacyOptionsListener.INSTANCE;
                    // forwards the activity and listener to the consent SDK
                    zzc.zza(act).zzc().zze(act, listener);

                    break;
                }
                case "BLOCKED_NUMBERS":{
                    // createManageBlockedNumbersIntent needs API 24 or later; unlike the web
                    // links, this launch is not wrapped in a try/catch.
                    final TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    Intent i = manager.createManageBlockedNumbersIntent();
                    // A null options bundle starts the activity with default options.
                    context.startActivity(i, null);

                    break;
                }
                // Tags with no matching case, such as rows without an action, are ignored.
                default:{
                    break;
                }
            }
        }
    }
}
