package com.tellefen.android.pastyearquestion.impl
