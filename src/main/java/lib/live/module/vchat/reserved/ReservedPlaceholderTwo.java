package lib.live.module.vchat.reserved;

/**
 * 类描述：此类用来占坑
 *
 */
public class ReservedPlaceholderTwo {
}
