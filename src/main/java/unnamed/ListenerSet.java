/*
 * Links a fixed RpcClient owner with three handler fields that can be reassigned after
 * construction.
 */
package unnamed;

class ListenerSet
{
  final RpcClient owner;

  JpakeParticipant handler;

  JpakeRound successHandler;

  JpakeRound errorHandler;

  ListenerSet(final RpcClient owner, final JpakeParticipant handler, final JpakeRound successHandler, final JpakeRound errorHandler)
  {
    super();
    this.owner = owner;
    this.handler = handler;
    this.successHandler = successHandler;
    this.errorHandler = errorHandler;
  }
}
