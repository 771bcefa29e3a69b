/*
 * A runnable that moves keyboard focus to the editor canvas when it runs; start queues it on the
 * event thread.
 */
package unnamed;

class FocusRequester
    implements Runnable
{
    final PatchEditor owner;

    FocusRequester( final PatchEditor owner )
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.editor.requestFocus();
    }
}
