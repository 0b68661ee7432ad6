package ezeeorder;

/** Web methods of the EzeeOrder.asmx replacement: see EzeeOrderServer. */
final class Community {
    static void register(EzeeOrderServer s) {
    }
}
