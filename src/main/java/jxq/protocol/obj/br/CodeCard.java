package jxq.protocol.obj.br;

/**
 * An element of SyncCoreDao's card code list.
 */
public class CodeCard {
}
