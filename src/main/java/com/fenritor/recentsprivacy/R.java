package com.fenritor.recentsprivacy;

public final class R {
  private R() {}
}
