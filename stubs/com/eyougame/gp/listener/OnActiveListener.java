// Stand-in for the publisher's SDK (not served by any registry): the service info callback.
package com.eyougame.gp.listener;

public interface OnActiveListener {

    void onSuccess(boolean isFbShow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow);
}
