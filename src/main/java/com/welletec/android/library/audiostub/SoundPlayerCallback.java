package com.welletec.android.library.audiostub;

/**
 * Runs on the dispatcher thread. It creates sound slots while the manager is marked resumed and
 * releases them otherwise.
 */
class SoundPlayerCallback implements RequestProcessor
{
    final SoundPlayer owner;

    SoundPlayerCallback(SoundPlayer owner)
    {
        this.owner = owner;
    }

    private void postResult(AudioRequest request, boolean success)
    {
        // Success always posts SuccessTask. On failure, StopTask is posted only once the player is
        // stopped with no active slots; otherwise the request just ends.
        Runnable result = null;
        if (success)
        {
            result = new SuccessTask(this);
        }
        else if (owner.stopped && owner.activeCount == 0)
        {
            result = new StopTask(this);
        }

        request.postOnMainThread(result);
    }

    @Override
    public void processRequest(AudioRequest request)
    {
        if (!owner.stopped && owner.manager.resumed)
        {
            if (owner.backoff > 0)
            {
                --owner.backoff;
            }
            else
            {
                // Create every idle slot; back off after a failure, give up after five in a row
                for (AudioSlot slot : owner.slots)
                {
                    if (slot.state.get() == 0)
                    {
                        // State 16 claims the idle slot while create() runs; a failed create()
                        // gives it back (0) to be tried again after the back-off.
                        slot.state.set(16);
                        if (slot.create())
                        {
                            owner.failures = 0;
                            ++owner.activeCount;
                        }
                        else if (++owner.failures >= 5)
                        {
                            // Five consecutive failures ask the manager for a restart and end the
                            // request as a success.
                            owner.manager.reportFailure();
                            postResult(request, true);
                            break;
                        }
                        else
                        {
                            // Skips the next 25 passes. At the dispatcher's 20 ms wait that is
                            // about 500 ms.
                            owner.backoff = 25;
                        }
                    }
                }
            }

            if (owner.activeCount == owner.slots.length)
            {
                postResult(request, true);
            }
        }
        else
        {
            owner.failures = 0;

            if (owner.backoff > 0)
            {
                --owner.backoff;
            }
            else
            {
                for (AudioSlot slot : owner.slots)
                {
                    // Only slots in state 32 are released. The swap to 80 claims each slot, so it
                    // is released once.
                    if (slot.state.compareAndSet(32, 80))
                    {
                        if (slot.release())
                        {
                            --owner.activeCount;
                        }
                    }
                }

                if (owner.activeCount == 0)
                {
                    postResult(request, false);
                }
                else
                {
                    owner.backoff = 25;
                }
            }
        }
    }
}
