/*
 * Contract for a themable view: exposes its View and applies a Resources.Theme to it.
 */
package com.alvivo.uushow.theme;

import android.content.res.Resources;
import android.view.View;

public abstract interface ColorUiInterface
{
  public abstract View getView();

  public abstract void setTheme(Resources.Theme theme);
}
