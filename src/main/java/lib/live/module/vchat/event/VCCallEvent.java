package lib.live.module.vchat.event;

/**
 * 来电事件
 * CallSdkHelper posts it after storing a new incoming call in CurVCModel; the main screens
 * then open the host call page from CurVCModel.
 */
public class VCCallEvent {
}
