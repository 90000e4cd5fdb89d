package doctorstate;

/**
 * The companion object of DoctorState; nothing in the tree calls a member of it.
 */
public final class DoctorStateCompanion {
}
