package kotlin.text;

/**
 * swvy5 ORs getValue of several of these into one int, and getMask is not read there.
 */
interface c28QL {
    int getMask();

    int getValue();
}
