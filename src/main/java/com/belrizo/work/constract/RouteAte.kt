/*
 * Maps schedule type 1 to free, 2 to order, and any other value to fixed.
 */
package com.belrizo.work.constract

object RouteAte {

   fun getRuleType(type:Int):String{//0固定时间,1自由排班 2计划排班
       when(type){
           1->{return "free"}
           2->{return "order"}
       }
       return "fixed"
    }

}
