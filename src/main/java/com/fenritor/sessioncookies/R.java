package com.fenritor.sessioncookies;

public final class R {
  private R() {}
}
