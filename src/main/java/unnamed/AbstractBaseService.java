/*
 * Empty abstract Android Service base that adds no members; subclasses supply behavior.
 */
package unnamed;

import android.app.Service;

public abstract class AbstractBaseService extends Service {}
