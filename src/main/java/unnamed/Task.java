package unnamed;

/** A Task is a Function0: its work runs in b(). */
public interface Task extends mz0 {
}
