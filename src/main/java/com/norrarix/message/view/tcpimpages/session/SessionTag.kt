package com.norrarix.message.view.tcpimpages.session

enum class SessionTag(type: Int){

    MSG(0),
    UN_READ(1),
    AT_ME(2),
    SINGLE(3),
    GROUP(4);

}
