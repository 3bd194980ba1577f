/*
 * Builds and drives an on-screen side menu for the player, with two tabs: a channel list paged ten
 * at a time and a short configuration list. All navigation state lives in integer fields.
 * currentTop picks the tab, firstItem and lastItem bound the visible rows, and selectedItem marks
 * the highlighted row; one position just before or after that range means the header row is
 * focused. Callers move with nextTop, nextItem or nextPage and their reverses, call updateMenuPage
 * to recompute the bounds, then call showChannelsMenu. That method appends header, body and footer
 * rows to menuView and makes it visible.
 */
package cordova.plugin.tboxPlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.psi.rbt.tv.stb2.R;

import java.util.ArrayList;
import java.util.List;

class Menu extends Activity {

    public static final String TAG ="ExoPlayerPlugin";
    /**
     * themes
     */
    private final String PRIMARY_COLOR = "#202529";
    /**
     * Selected rows swap the primary and secondary colors, so a highlighted row is light with dark
     * text and the others are dark with light text.
     */
    private final String SECONDARY_COLOR = "#9fbfdf";
    /**
     * The _TOP colors are used for the header and footer rows.
     */
    private final String PRIMARY_COLOR_TOP = "#000000";
    private final String SECONDARY_COLOR_TOP = "#ffffff";

    /**
     * menu item lists
     */
    List<Object> tabs = new ArrayList<Object>();
    /**
     * These are the values currentTop takes, and initMenu sets them as firstTop and lastTop, the
     * ends of the tab cycle.
     */
    final int CHANNEL_MENU = 0;
    private final int CONFIGURATION_MENU = 1;

    /**
     * menu content
     */
    LinearLayout menuView;
    /**
     * In the channel tab these are absolute channel indices, not positions within the page;
     * selectedItem may also be firstItem - 1 or lastItem + 1, meaning the header is selected.
     */
    int selectedItem, firstItem, lastItem;
    int currentTop, firstTop, lastTop;
    /**
     * Page numbers start at 1.
     */
    int currentMenuPage, firstMenuPage, lastMenuPage;
    /**
     * Pixel widths are filled in by initWidths according to screen density and are used to size
     * row cells.
     */
    int widthArrow;
    int widthBottomArrow;
    int widthBottomVersion;
    int widthMain, widthTotal;

    /**
     * Configuration objects
     */
    private final int QTY_CONFIGURATION_ITENS = 2;
    Configuration[] configurationItens;
    /**
     * Holds the view id generated for the quality row on the most recent build of the
     * configuration list.
     */
    int qualityId;

    /**
     * reference to channels
     */
    Channels channels;
    Context context;

    /**
     *
     * @param channels object with list of available channels
     */
    Menu(Channels channels, Context context)  {
        this.context = context;
        this.channels = channels ;
        // initWidths must run before initMenu, because initMenu sizes menuView with widthTotal.
        initWidths();
        initMenu();
    }

    /**
     * this function initialize all variables for menu
     */
    public void initMenu() {
        menuView = new LinearLayout(context);
        // The menu starts out GONE and only becomes visible through show().
        menuView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                widthTotal, LinearLayout.LayoutParams.MATCH_PARENT);
        menuView.setLayoutParams(lp);
        menuView.setHorizontalGravity(Gravity.LEFT);
        menuView.setVerticalGravity(Gravity.CENTER);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.setAlpha(0.8f);


        firstTop = CHANNEL_MENU;
        lastTop = CONFIGURATION_MENU;
        configurationItens = new Configuration[QTY_CONFIGURATION_ITENS];
        // Number 1 marks the quality entry; createConfigurationItemList appends the current
        // quality to it by testing number == 1.
        configurationItens[0] = new Configuration(1, "Qualidade", false, true);
        configurationItens[1] = new Configuration(2, "Logout", false, true);

        initChannels();
    }

    /**
     * configure the menu itens depending on how many channels are available
     */
    public void initChannels() {
        // The page count is the ceiling of the channel count divided by 10; for example, last
        // channel index 24 gives 25 channels, so 25 / 10 = 2 plus 1 for the remainder, which makes
        // 3 pages.
        lastMenuPage = (channels.getLastChannel() + 1) / 10;
        if ((channels.getLastChannel() + 1) % 10 > 0) lastMenuPage++;
        firstMenuPage = 1;
        // The starting page is the one holding the current channel; for example, channel index 13
        // gives 13 / 10 + 1 = page 2.
        currentMenuPage = (channels.currentChannel / 10) + 1;
        selectedItem = channels.currentChannel;
    }

    /**
     * initialize settings
     */
    public void initConfigurations() {
        // Sets the same single-page state as the CONFIGURATION_MENU branch of updateMenuPage.
        currentMenuPage = 1;
        firstMenuPage = 1;
        firstItem = 0;
        lastItem = QTY_CONFIGURATION_ITENS -1;
        selectedItem = 0;
    }

    public LinearLayout getMenuView() {
        return menuView;
    }

    /**
     * manage width of bar menu according to screen density
     */
    private void initWidths() {
        DisplayMetrics dmetrics = context.getResources().getDisplayMetrics();
        // densityDpi is matched exactly, so any density not listed, such as extra-extra-high,
        // takes the default widths.
        switch (dmetrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                    widthTotal = 750;
                    widthMain = 400;
                    widthArrow = 125;
                    widthBottomArrow = 300;
                    widthBottomVersion = 450;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                    widthTotal = 500;
                    widthMain = 300;
                    widthArrow = 100;
                    widthBottomArrow = 150;
                    widthBottomVersion = 350;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                    widthTotal = 950;
                    widthMain = 500;
                    widthArrow = 225;
                    widthBottomArrow = 400;
                    widthBottomVersion = 550;
                break;
            case DisplayMetrics.DENSITY_TV:
                    widthTotal = 750;
                    widthMain = 400;
                    widthArrow = 125;
                    widthBottomArrow = 300;
                    widthBottomVersion = 450;
                break;
            // The default keeps widthMain at 400 while the other widths match the medium-density
            // case.
            default:
                widthTotal = 500;
                widthArrow = 100;
                widthMain = 400;
                widthBottomArrow = 150;
                widthBottomVersion = 350;
                break;
        }
    }

    /**
     * create a standard text item for menu
     *
     * @param gravity   set text align
     * @param text      set text to be displayed
     * @param width     set tile width
     * @param bgColor   set background color is hex format
     * @param fontColor set text color is hex format
     * @return TextView
     */
    private TextView createItem(int gravity, String text, int width, String bgColor,
                                String fontColor) {
        // The base item uses text size 30; the overload below replaces it with a caller-chosen
        // size.
        TextView txtTemp = new TextView(context);
        txtTemp.setTextColor(Color.parseColor(fontColor));
        txtTemp.setBackgroundColor(Color.parseColor(bgColor));
        txtTemp.setTextSize(30);
        txtTemp.setText(text);
        txtTemp.setPadding(25, 5, 25, 5);
        // TableRow layout params are used because these cells are added to a TableRow by addTop
        // and addBottomMenu.
        txtTemp.setLayoutParams(new TableRow.LayoutParams(width,
                TableRow.LayoutParams.WRAP_CONTENT));
        txtTemp.setGravity(gravity);
        return txtTemp;
    }

    /**
     * create a standard text item for menu
     *
     * @param gravity   set text align
     * @param text      set text to be displayed
     * @param width     set tile width
     * @param bgColor   set background color is hex format
     * @param fontColor set text color is hex format
     * @return TextView
     */
    private TextView createItem(int gravity, String text, int width, String bgColor,
                                String fontColor, int fontSize) {
        TextView txtTemp = createItem(gravity, text, width, bgColor, fontColor);
        txtTemp.setTextSize(fontSize);
        return txtTemp;
    }

    private void setTrParams(TableRow tr, String bgColor) {
        tr.setBackgroundColor(Color.parseColor(bgColor));
        tr.setPadding(25, 5, 25, 5);
        tr.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        tr.setGravity(Gravity.CENTER);
    }


    public void addTop(String text, String bgColor, String fontColor) {
        // The arrow cells flank the tab title, matching nextTop and previousTop, which cycle the
        // tabs.
        TextView txtLeft = createItem(Gravity.LEFT, "◀", widthArrow, bgColor, fontColor);
        TextView txtCenter = createItem(Gravity.CENTER, text, widthMain, bgColor, fontColor);
        TextView txtRight = createItem(Gravity.RIGHT, "▶", widthArrow, bgColor, fontColor);

        //Create tablerow and add elements
        TableRow tr = new TableRow(context);
        setTrParams(tr, bgColor);
        tr.addView(txtLeft);
        tr.addView(txtCenter);
        tr.addView(txtRight);
        menuView.addView(tr);
    }

    public TextView addMiddleItem(String text, String bgColor, String fontColor) {
        // The row is returned but not added to menuView; that is left to the caller.
        TextView txtChannel = new TextView(context);
        txtChannel.setTextColor(Color.parseColor(fontColor));
        txtChannel.setBackgroundColor(Color.parseColor(bgColor));
        txtChannel.setTextSize(25);
        txtChannel.setText(text);
        txtChannel.setPadding(25, 5, 25, 5);
        txtChannel.setLayoutParams(new RelativeLayout.LayoutParams(widthTotal,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return txtChannel;
    }

    private View createTileMenuWithImage(Context context, Channel channel,
                                         Channels listChannels, String bgColor, String fontColor) {
                //carrega logo
        channels.getCacheMapLogo().get(channel.id);
        // The logo comes from the channel list's cache keyed by channel id; with no entry the map
        // yields null and the ImageView is given no bitmap.
        Bitmap bLogo = listChannels.getCacheMapLogo().get(channel.id);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // menuView is passed so the inflated row gets layout params suited to it, while
        // attachToRoot false leaves the adding to the caller.
        View rowView = inflater.inflate(R.layout.menu_left, menuView, false);
        rowView.setBackgroundColor(Color.parseColor(bgColor));

        ImageView imageView = (ImageView) rowView.findViewById(R.id.imgvLogo);
        imageView.setImageBitmap(bLogo);

        TextView textView = (TextView) rowView.findViewById(R.id.tv_channel);

        // The font color is applied only when both colors are non-null; otherwise the layout's own
        // text color stays.
        if(bgColor != null && fontColor != null)
            textView.setTextColor(Color.parseColor(fontColor));

        textView.setText(channel.number + ". " + channel.name);

        return rowView;
    }


    /**
     * add middle content for channels menu
     */
    public void addMiddle() {
        for (Channel currentChannel : channels.getChannels()) {
        }
    }

    /**
     * creates the bottom menu with current page number and version
     *
     * @param version    software version
     * @param pagination text with current page
     * @return menu layout
     */
    public TableRow addBottomMenu(String version, String pagination) {
        // The footer holds the version text and the pagination text side by side, both at size 25
        // in the _TOP colors.
        TextView tvVersion = createItem(Gravity.CENTER, version, widthBottomVersion,
                PRIMARY_COLOR_TOP, SECONDARY_COLOR_TOP, 25);
        TextView tvPage = createItem(Gravity.CENTER, pagination, widthBottomArrow,
                PRIMARY_COLOR_TOP, SECONDARY_COLOR_TOP, 25);

        TableRow tr = new TableRow(context);
        // The row background uses PRIMARY_COLOR, while its cells use PRIMARY_COLOR_TOP.
        tr.setBackgroundColor(Color.parseColor(PRIMARY_COLOR));
        tr.addView(tvVersion);
        tr.addView(tvPage);
        return tr;
    }

    /**
     * creates the middle for channel menu
     */
    public void createMenuChannelList() {
        String bgColor, fontColor;
        // The loop runs over absolute indices firstItem..lastItem inclusive, so it can compare
        // them directly with selectedItem and fetch each channel by index.
        for (int i = firstItem; i <= lastItem; i++) {
            Channel curChannel = channels.getChannel(i);
            if (i == selectedItem) {
                bgColor = SECONDARY_COLOR; fontColor = PRIMARY_COLOR;
            } else {
                bgColor = PRIMARY_COLOR; fontColor = SECONDARY_COLOR;
            }
            View menuVL = createTileMenuWithImage(context,curChannel, channels, bgColor, fontColor);
            menuView.addView(menuVL);
        }
    }

    public void createConfigurationItemList(String currentQuality) {
        String bgColor, fontColor;
        int i = 0;
        // i counts positions from 0, matching the 0-based selectedItem set for this tab.
        for (Configuration item : configurationItens) {
            TextView txtConf = new TextView(context);
            if ( i == selectedItem ) {
                fontColor = PRIMARY_COLOR; bgColor = SECONDARY_COLOR;
                txtConf.setTextColor(Color.parseColor(fontColor));
                txtConf.setBackgroundColor(Color.parseColor(bgColor));
            } else {
                fontColor = SECONDARY_COLOR; bgColor = PRIMARY_COLOR;
                txtConf.setTextColor(Color.parseColor(fontColor));
                txtConf.setBackgroundColor(Color.parseColor(bgColor));
            }
            txtConf.setTextSize(25);
            if ( item.number == 1 ) {
                txtConf.setText(item.name + ": " + currentQuality);
                // A fresh id is generated on each build, and qualityId is overwritten with it.
                qualityId = View.generateViewId();
                txtConf.setId(qualityId);
            } else {
                txtConf.setText(item.name);
            }
            txtConf.setPadding(25, 5, 25, 5);
            txtConf.setLayoutParams(new RelativeLayout.LayoutParams(widthTotal,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            menuView.addView(txtConf);
            i++;
        }
    }

    public TextView createBottomConfiguration(String version) {
        TextView txtVersion = new TextView(context);
        txtVersion.setTextColor(Color.parseColor(SECONDARY_COLOR_TOP));
        txtVersion.setBackgroundColor(Color.parseColor(PRIMARY_COLOR_TOP));
        txtVersion.setTextSize(25);
        txtVersion.setText(version);
        txtVersion.setPadding(25, 5, 25, 5);
        txtVersion.setLayoutParams(new RelativeLayout.LayoutParams(widthTotal,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        txtVersion.setGravity(Gravity.CENTER);
        return txtVersion;
    }

    public void nextTop() {
        currentTop++;
        // With only two tabs, 0 and 1, this simply toggles between them.
        if (currentTop > lastTop) currentTop = firstTop;
    }

    public void previousTop() {
        currentTop--;
        if (currentTop < firstTop) currentTop = lastTop;
    }

    public int getCurrentTop() {
        return currentTop;
    }

    public void previousItem() {
        selectedItem--;
        // selectedItem runs from firstItem - 1 to lastItem + 1, where the ends mean the header;
        // for example, with rows 10..19, moving back from 10 goes to 9 (header), and from 9 it
        // wraps to 19.
        if (selectedItem < firstItem - 1) selectedItem = lastItem;
    }

    public void nextItem() {
        selectedItem++;
        // Mirrors previousItem; for example, with rows 10..19, moving on from 19 goes to 20
        // (header), and from 20 it wraps to 10.
        if (selectedItem > lastItem + 1) selectedItem = firstItem;
    }

    public void previousPage() {
        currentMenuPage--;
        // Pages wrap around, so going back from the first page lands on lastMenuPage.
        if (currentMenuPage < firstMenuPage) currentMenuPage = lastMenuPage;
    }

    public void nextPage() {
        currentMenuPage++;
        if (currentMenuPage > lastMenuPage) currentMenuPage = firstMenuPage;
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    /**
     * @return true if top menu is selected
     */
    public boolean topSelected() {
        // True when selectedItem sits just outside the visible range, on either side.
        return firstItem - 1 == selectedItem || selectedItem == lastItem + 1;
    }

    /**
     * update paging information according to os current top menu
     * @param reload   set to true when menu is about to be reloaded
     */
    public void updateMenuPage(boolean reload) {
        // When the header is focused in the channel tab, the page count is rebuilt from the whole
        // list and the page jumps back to the current channel's page; the lastItem set here is
        // overwritten by the switch below.
        if (topSelected() && currentTop == CHANNEL_MENU ) {
            lastItem = channels.getLastChannel();
            lastMenuPage = (lastItem + 1) / 10;
            if ((lastItem + 1) % 10 > 0 ) lastMenuPage++;
            firstMenuPage = 1;
            currentMenuPage = (channels.currentChannel / 10) + 1;
        }

        switch ( currentTop ) {

            case CHANNEL_MENU:
                // Page p starts at index (p - 1) * 10; for example, with 25 channels, page 3 runs
                // from 20 to 24, because the last page ends at the last channel.
                firstItem = (currentMenuPage - 1) * 10;
                if (currentMenuPage == lastMenuPage) {
                    lastItem = channels.getLastChannel();
                } else {
                    lastItem = currentMenuPage * 10 - 1;
                }
                // Without reload, selectedItem is kept, so it can still point at the header
                // position.
                if ( reload ) selectedItem = firstItem;
                break;

            case CONFIGURATION_MENU:
                currentMenuPage = 1;
                firstMenuPage = 1;
                firstItem = 0;
                lastItem = QTY_CONFIGURATION_ITENS-1;
                selectedItem = 0;
                break;

            default: break;
        }
    }

    /**
     * creates the top menu according to option selected
     */
    private void createTopMenu() {
        String top;
        String bgColor = "", fontColor = "";
        // The channel count is shown in the header title.
        int chCount = channels.getChannels().size();

        //Create top
        switch (currentTop) {
            case CHANNEL_MENU:
                top = "(" + chCount + ") " + "Canais";
                break;
            case CONFIGURATION_MENU:
                top = "Configurações";
                break;
            default:
                top = "Problema";
                break;
        }

        // The header is highlighted while it is the selected position.
        if (topSelected()) {
            bgColor = SECONDARY_COLOR;
            fontColor = PRIMARY_COLOR_TOP;
        } else {
            bgColor = PRIMARY_COLOR_TOP;
            fontColor = SECONDARY_COLOR;
        }

        addTop(top, bgColor, fontColor);
    }

    /**
     * builds and shows the menu for the current top option
     */
    public void showChannelsMenu(String version, String currentQuality) {

        //Create top menu
        createTopMenu();

        //Create menu
        switch (getCurrentTop()) {
            case CHANNEL_MENU:
                //Create middle
                createMenuChannelList();
                //Add bottom
                menuView.addView(addBottomMenu(version, "◀ " + currentMenuPage + "/" + lastMenuPage + " ▶"));
                break;
            case CONFIGURATION_MENU:
                //Create configuration item
                createConfigurationItemList(currentQuality);
                //Add bottom
                menuView.addView(createBottomConfiguration(version));
                break;
            default:
                break;
        }

        // Rows are appended to menuView before it is made visible.
        show();
    }


    public void hide() {
        // INVISIBLE keeps the menu's layout space, unlike the GONE state set at creation.
        menuView.setVisibility(View.INVISIBLE);
    }

    public void show() {
        menuView.setVisibility(View.VISIBLE);
    }

}
