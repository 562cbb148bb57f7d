/*
 * A result that is non-blank and does not start with "error" becomes the file id, and member
 * selection opens. Any other result shows a toast.
 */
package com.norrarix.ddbeslibrary.base

class ShareFileImTransferCallback(
  private val fileBean:ShareFileBean,
  private val fragment:CommonWebFragment
): Function1<String, Unit> {
  override fun invoke(result:String) {
      if (result.isNotBlank() && !result.startsWith("error")){
          fileBean.fileId= result
          fragment.selectMemberForShare(fragment, fileBean)
      }else{
          fragment.showToast("转存到im存储失败")
      }
  }
}
