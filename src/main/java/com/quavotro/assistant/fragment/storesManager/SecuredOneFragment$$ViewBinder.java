/*
 * Binds the fragment's four view fields to views found by id in the given source, and later clears
 * them again. bind only hands target, finder and source to InnerUnbinder, whose constructor looks
 * up each view with its expected type and assigns it to the matching field. unbind nulls those
 * same fields and the held target, so each binder can be cleared once.
 */
package com.quavotro.assistant.fragment.storesManager;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class SecuredOneFragment$$ViewBinder<T extends com.quavotro.assistant.fragment.storesManager.SecuredOneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.fragment.storesManager.SecuredOneFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup passes a field description string that the finder uses when it reports a view
     * that is missing or of the wrong type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.securityDealText = finder.findRequiredViewAsType(source, R.id.security_deal_text, "field 'securityDealText'", TextView.class);
      target.readAndAgree = finder.findRequiredViewAsType(source, R.id.read_and_agree, "field 'readAndAgree'", CheckBox.class);
      target.dealAgreementText = finder.findRequiredViewAsType(source, R.id.deal_agreement_text, "field 'dealAgreementText'", TextView.class);
      target.tamPo = finder.findRequiredViewAsType(source, R.id.tamPo, "field 'tamPo'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.securityDealText = null;
      target.readAndAgree = null;
      target.dealAgreementText = null;
      target.tamPo = null;

      // Clearing the reference lets the fragment be collected and marks this unbinder as spent for
      // the check above.
      this.target = null;
    }
  }
}
