/*
 * Binds AlbumGridActivity's four annotated view fields. bind returns an InnerUnbinder whose
 * constructor looks up each view by id through the Finder and assigns it, and unbind later clears
 * those fields.
 */
package com.quavotro.assistant.view.album;

import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class AlbumGridActivity$$ViewBinder<T extends AlbumGridActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AlbumGridActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups; the quoted string names the field in the error raised when a
      // view is missing or has the wrong type.
      target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
      target.folder = finder.findRequiredViewAsType(source, R.id.folder, "field 'folder'", TextView.class);
      target.preview = finder.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TextView.class);
      target.bottom = finder.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gridView = null;
      target.folder = null;
      target.preview = null;
      target.bottom = null;

      this.target = null;
    }
  }
}
