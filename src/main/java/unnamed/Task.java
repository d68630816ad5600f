package unnamed;

import kotlin.jvm.functions.Function0;

/** A Task is a Function0: its work runs in invoke(). */
public interface Task extends Function0<Object> {
}
