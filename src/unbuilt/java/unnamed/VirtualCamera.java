/*
 * bu implementation wrapping another bu. Control and info wrappers are built once in the
 * constructor. Four b13 methods forward to config after AppHelpers.j(), and the rest return fixed
 * values, do nothing, or throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class VirtualCamera implements bu
{
    public final o73 config;
    public final q73 cameraControl;
    public final r73 cameraInfo;
    
    public VirtualCamera(final bu bu, final o73 config, final sl1 sl1) {
        this.config = config;
        // The wrapped bu's f() and q() are fetched once here to build both wrappers.
        this.cameraControl = new q73(bu.f(), sl1);
        this.cameraInfo = new r73(bu.q());
    }
    
    @Override
    public final kf1 a() {
        // a, l and m all throw this same exception.
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }
    
    @Override
    public final zt b() {
        // b and q return the same cameraInfo object.
        return this.q();
    }
    
    @Override
    public final void c(final b13 b13) {
        // AppHelpers.j() runs before every forward to config in c, e, h and r.
        AppHelpers.j();
        this.config.c(b13);
    }
    
    @Override
    public final boolean d() {
        // True when j(), called on the info cast to nw0, returns 0.
        return ((nw0)this.b()).j() == 0;
    }
    
    @Override
    public final void e(final b13 b13) {
        AppHelpers.j();
        this.config.e(b13);
    }
    
    @Override
    public final vs f() {
        return this.cameraControl;
    }
    
    @Override
    public final os g() {
        // Always the fixed qs.a, since i ignores its argument.
        return qs.a;
    }
    
    @Override
    public final void h(final b13 b13) {
        AppHelpers.j();
        this.config.h(b13);
    }
    
    @Override
    public final void i(final os os) {
    }
    
    @Override
    public final void j(final boolean b) {
    }
    
    @Override
    public final boolean k() {
        return false;
    }
    
    @Override
    public final void l(final Collection collection) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }
    
    @Override
    public final void m(final ArrayList list) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }
    
    @Override
    public final void n() {
    }
    
    @Override
    public final boolean o() {
        return false;
    }
    
    @Override
    public final void p(final boolean b) {
    }
    
    @Override
    public final zt q() {
        return this.cameraInfo;
    }
    
    @Override
    public final void r(final b13 b13) {
        AppHelpers.j();
        this.config.r(b13);
    }
}
