package com.zalrolin;

/**
 * Completion and error both finish the handler. Preparation does nothing.
 */
final class AdFinishListener
  implements AdPlayerListener
{
  private AdActionHandler handler;
  
  AdFinishListener(AdActionHandler paramAdActionHandler)
  {
    this.handler = paramAdActionHandler;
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
  
  @Override
  public final void onPrepared() {}
}
