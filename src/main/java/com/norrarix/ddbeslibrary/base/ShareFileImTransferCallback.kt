package com.norrarix.ddbeslibrary.base

class ShareFileImTransferCallback(
  private val fileBean:ShareFileBean,
  private val fragment:CommonWebFragment
): Function1<String, Unit> {
  override fun invoke(it:String) {
      // A blank result, or one starting with "error", counts as a failed transfer.
      if (it.isNotBlank() && !it.startsWith("error")){
          fileBean.fileId= it
          fragment.selectMemberForShare(fragment, fileBean)
      }else{
          fragment.showToast("转存到im存储失败")
      }
  }
}
