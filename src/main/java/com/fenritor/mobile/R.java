package com.fenritor.mobile;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int activityBackground = 2131099675;
    public static int colorPrimary = 2131099699;
    public static int iconBackground = 2131099748;
    public static int splashscreen_background = 2131100590;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_branding_generated_emblemruntime256 = 2131230839;
    public static int assets_branding_generated_wordmarkruntime960 = 2131230840;
    public static int ic_launcher_background = 2131230871;
    public static int rn_edit_text_material = 2131230960;
    public static int sanchay_logo = 2131230961;
    public static int sanchay_notification = 2131230962;
    public static int sanchay_splash_icon = 2131230963;
    public static int sanchay_starting_background = 2131230964;
    public static int splashscreen_logo = 2131230965;
  }

  public static final class integer {
    private integer() {}

    /**
     * Port where the dev server (e.g.: cli, bundler) listens to
     */
    public static int react_native_dev_server_port = 2131361861;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;
    public static int ic_launcher_foreground = 2131623937;
    public static int ic_launcher_monochrome = 2131623938;
    public static int ic_launcher_round = 2131623939;
  }

  public static final class raw {
    private raw() {}

    public static int ____home_abegani_projects_sanchay_node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_400regular_inter_400regular = 2131755008;
    public static int ____home_abegani_projects_sanchay_node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_500medium_inter_500medium = 2131755009;
    public static int ____home_abegani_projects_sanchay_node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_600semibold_inter_600semibold = 2131755010;
    public static int ____home_abegani_projects_sanchay_node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_700bold_inter_700bold = 2131755011;
    public static int keep = 2131755012;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131820573;
    public static int react_native_dev_server_ip = 2131820777;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131886093;
    public static int Theme_App_SplashScreen = 2131886682;
  }

  public static final class xml {
    private xml() {}

    public static int sanchay_no_backup = 2132017159;
    public static int sanchay_no_transfer = 2132017160;
  }
}
