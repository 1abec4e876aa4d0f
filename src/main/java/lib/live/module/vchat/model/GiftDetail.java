/*
 * Declares no fields or methods; an empty model type.
 */
package lib.live.module.vchat.model;

public class GiftDetail {
}
