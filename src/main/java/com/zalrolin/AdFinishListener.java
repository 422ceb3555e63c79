/*
 * Ends the ad through the given handler whenever the ad player reports completion or an error.
 */
package com.zalrolin;

final class AdFinishListener
  implements AdPlayerListener
{
  private AdActionHandler handler;
  
  AdFinishListener(AdActionHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onComplete()
  {
    this.handler.finish();
  }
  
  @Override
  public final void onError()
  {
    this.handler.finish();
  }
  
  /**
   * Preparation needs no action, so nothing is forwarded to the handler.
   */
  @Override
  public final void onPrepared() {}
}
