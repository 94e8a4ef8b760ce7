package util;

/**
 * A role of SysConfig.roleList, keyed by service code.
 */
public class Role {
}
