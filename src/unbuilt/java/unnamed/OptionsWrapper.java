/*
 * Offers typed option getters over the wrapped ww1 config, which e() returns. Keyed reads go
 * through l(key), which takes no default, or g(key, default), which takes one; both pass this to
 * StringUtils helpers. The typed getters cast the result to Size, Integer, Range, List or another
 * type. Several keys are read by a pair of getters, one through l and one through g. The remaining
 * interface methods hand this straight to v82 or StringUtils.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class OptionsWrapper implements a23, d81, w62 {
    public final ww1 config;

    public OptionsWrapper(final ww1 config) {
        this.config = config;
    }

    @Override
    public final co2 A() {
        return v82.e(this);
    }

    @Override
    public final boolean B(final qh key) {
        return StringUtils.isOptionSet(this, key);
    }

    @Override
    public final Size C() {
        final int marker = c81.a;
        // C, x and W read d81.u, d81.v and d81.w through g with a null default, so an unset key
        // gives null.
        return (Size) this.g(d81.u, null);
    }

    @Override
    public final c23 D() {
        return v82.a(this);
    }

    @Override
    public final int E() {
        return v82.h(this);
    }

    @Override
    public final int F(final Size size) {
        return v82.b(this, size);
    }

    @Override
    public final int H() {
        return v82.d(this);
    }

    @Override
    public final int I() {
        return StringUtils.getOptionIndex(this);
    }

    @Override
    public final Range J(final Range range) {
        // J and V share the key a23.L: V reports whether it is set, and J returns it or the range
        // passed in.
        return (Range) this.g(a23.L, range);
    }

    @Override
    public final px K() {
        return (px) this.g(a23.G, null);
    }

    @Override
    public final String L() {
        return (String) this.l(dt2.D);
    }

    @Override
    public final boolean M() {
        final int marker = c81.a;
        // M checks the same key d81.q that O reads through l and unboxes to int, so callers can
        // test M before calling O.
        return this.B(d81.q);
    }

    @Override
    public final i60 N(final qh key) {
        return StringUtils.getOptionInfo(this, key);
    }

    @Override
    public final int O() {
        final int marker = c81.a;
        return (Integer) this.l(d81.q);
    }

    @Override
    public final int R() {
        return v82.c(this);
    }

    @Override
    public final boolean T() {
        return v82.j(this);
    }

    @Override
    public final boolean V() {
        return this.B(a23.L);
    }

    @Override
    public final Size W() {
        final int marker = c81.a;
        return (Size) this.g(d81.w, null);
    }

    @Override
    public final boolean X() {
        return v82.k(this);
    }

    @Override
    public final int Y(final int defaultValue) {
        final int marker = c81.a;
        // Y falls back to the caller's default for d81.r, while Z and h fall back to -1 for d81.s
        // and d81.t.
        return (Integer) this.g(d81.r, defaultValue);
    }

    @Override
    public final int Z() {
        final int marker = c81.a;
        return (Integer) this.g(d81.s, -1);
    }

    @Override
    public final xm0 a() {
        return StringUtils.getOptionPriority(this);
    }

    @Override
    public final List c() {
        final int marker = c81.a;
        return (List) this.g(d81.x, null);
    }

    @Override
    public final ba2 d() {
        final int marker = c81.a;
        return (ba2) this.l(d81.y);
    }

    @Override
    public final j60 e() {
        return this.config;
    }

    @Override
    public final int f() {
        // f reads w71.n through l with no default and unboxes it, so it relies on that key holding
        // an Integer.
        return (Integer) StringUtils.getOptionValue(this, w71.n);
    }

    @Override
    public final Object g(final qh key, final Object defaultValue) {
        return StringUtils.getOptionOrDefault(this, key, defaultValue);
    }

    @Override
    public final int h() {
        final int marker = c81.a;
        return (Integer) this.g(d81.t, -1);
    }

    @Override
    public final y13 i() {
        return v82.g(this);
    }

    @Override
    public final boolean j() {
        // j reports only whether w71.p is set, not its value.
        return this.B(w71.p);
    }

    @Override
    public final Set k() {
        return StringUtils.getOptionNames(this);
    }

    @Override
    public final Object l(final qh key) {
        return StringUtils.getOptionValue(this, key);
    }

    @Override
    public final eg2 m() {
        return (eg2) this.l(a23.F);
    }

    @Override
    public final int n() {
        return v82.f(this);
    }

    @Override
    public final rw o() {
        return (rw) this.g(a23.H, null);
    }

    @Override
    public final Set p(final qh key) {
        return StringUtils.getOptionKeys(this, key);
    }

    @Override
    public final boolean q() {
        return v82.i(this);
    }

    @Override
    public final ArrayList r() {
        final int marker = c81.a;
        final List list = (List) this.g(d81.z, null);
        if (list != null) {
            // The list from g is copied, so changing the returned ArrayList leaves the stored list
            // alone; an unset key gives null, not an empty list.
            return new ArrayList<>(list);
        }
        return null;
    }

    @Override
    public final ba2 s() {
        final int marker = c81.a;
        // d and s both read d81.y: d goes through l with no default, and s falls back to null.
        return (ba2) this.g(d81.y, null);
    }

    @Override
    public final Object t(final qh key, final i60 priority) {
        return StringUtils.getOptionWithCallback(this, key, priority);
    }

    @Override
    public final eg2 u() {
        // m and u both read a23.F: m goes through l, and u falls back to null.
        return (eg2) this.g(a23.F, null);
    }

    @Override
    public final String w(final String defaultName) {
        // L and w both read dt2.D: L has no default, and w returns defaultName when the key has no
        // value.
        return (String) this.g(dt2.D, defaultName);
    }

    @Override
    public final Size x() {
        final int marker = c81.a;
        return (Size) this.g(d81.v, null);
    }

    @Override
    public final void y(final fz callback) {
        StringUtils.setOptionListener(this, callback);
    }
}
