package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.ContentTypeSelector
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.GroupViewHolderFactory

/**
 * A list of mixed items: each item's view type comes from [viewType], its binding from [create],
 * and [binder] fills the binding with the item.
 */
class ItemAdapter(
    private val items: List<Any?>,
    private val binder: (ViewBinding, Int, Any?) -> Unit,
    private val viewType: (Int, Any?) -> Int = ContentTypeSelector,
    private val create: (ViewGroup, Int) -> Any? = GroupViewHolderFactory,
) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = viewType(position, items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(create(parent, viewType) as ViewBinding)

    override fun onBindViewHolder(holder: Holder, position: Int) = binder(holder.binding, position, items[position])

    override fun getItemCount() = items.size
}
